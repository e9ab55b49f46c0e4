/*
 * Callbacks a feed page uses to report play, pause and completion by position.
 */
package com.bytedance.starksdk.videolib.view;

public interface VideoEventListener {
    void onVideoPlay(int position);

    void onVideoPause(int position);

    void onVideoComplete(int position);
}
