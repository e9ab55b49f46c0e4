/*
 * A SurfaceView resized in pixels through setViewSize, which rewrites its existing layout params
 * and asks for a new layout, so params must be set first.
 */
package com.bytedance.starksdk.videolib.view;

import android.content.Context;
import android.view.SurfaceView;
import android.view.ViewGroup;

public class VideoSurfaceView extends SurfaceView {

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public void setViewSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        requestLayout();
    }
}
