// Stand-in for the SDK's shaded ExoPlayer player interface (com.bytedance.thirdparty.exoplayer2.b0), which can't be had.
package com.bytedance.thirdparty.exoplayer2;

import android.os.Looper;
import android.view.SurfaceView;

import com.bytedance.thirdparty.exoplayer2.z0.i;

public interface b0 {

    /** @return the player's video component. */
    b a();

    /** @return the looper the player was made on. */
    Looper f();

    /** The video component. */
    interface b {
        /** Shows the video on the view's surface. */
        void a(SurfaceView surfaceView);

        /** Stops showing the video on the view's surface. */
        void b(SurfaceView surfaceView);

        /** Removes a video listener. */
        void a(i listener);

        /** Adds a video listener. */
        void b(i listener);
    }
}
