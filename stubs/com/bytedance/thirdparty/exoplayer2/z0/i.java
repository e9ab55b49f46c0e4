// Stand-in for the SDK's shaded ExoPlayer video listener (com.bytedance.thirdparty.exoplayer2.z0.i), which can't be had.
package com.bytedance.thirdparty.exoplayer2.z0;

public interface i {

    /** The video's size has changed. */
    void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
