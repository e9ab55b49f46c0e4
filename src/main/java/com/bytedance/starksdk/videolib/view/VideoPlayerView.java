/*
 * Hosts a video surface inside a black AspectRatioFrameLayout and keeps the surface sized to the
 * video and the screen orientation. The surface sits beneath an ImageView in that layout and is
 * centred at a computed size. Video dimensions arrive through videoSizeListener, which setPlayer
 * passes, together with the surface, to the video component of each player it switches between;
 * each new size or change of orientation runs computeVideoSize and hands the result to the
 * surface.
 */
package com.bytedance.starksdk.videolib.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.starksdk.videolib.util.ScreenUtils;
import com.bytedance.thirdparty.exoplayer2.b0;
import com.bytedance.thirdparty.exoplayer2.y0.l;
import com.bytedance.thirdparty.exoplayer2.z0.i;

public class VideoPlayerView extends FrameLayout {
    private AspectRatioFrameLayout aspectRatioLayout;
    private VideoSurfaceView surfaceView;
    /**
     * Last known orientation, written by onConfigurationChanged and by the video-size callback;
     * comparing against it skips recomputing when a configuration change keeps the same
     * orientation.
     */
    private int orientation;
    private int videoWidth, videoHeight;
    private b0 player;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        aspectRatioLayout = new AspectRatioFrameLayout(context, attrs);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        aspectRatioLayout.setLayoutParams(layoutParams);
        surfaceView = new VideoSurfaceView(context);
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        surfaceView.setZOrderMediaOverlay(true);
        ImageView imageView = new ImageView(context, attrs);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        aspectRatioLayout.addView(imageView);
        // Index 0 puts the surface before the ImageView, so the image is drawn above it.
        aspectRatioLayout.addView(surfaceView, 0);
        aspectRatioLayout.setBackgroundColor(Color.BLACK);
        addView(aspectRatioLayout);
    }

    private Point computeVideoSize(int videoWidth, int videoHeight) {
        assert aspectRatioLayout != null;
        int childWidth = aspectRatioLayout.getWidth();
        int childHeight = aspectRatioLayout.getHeight();
        Point point = ScreenUtils.getScreenSize(getContext());
        //判断是横屏还是竖屏
        boolean isLandscape = point.x > point.y;
        // If the layout's shape disagrees with the screen's, for example a 1920x1080 layout while
        // the screen reports 1080x1920, width and height are swapped so the computation follows
        // the current orientation; zero sides then fall back to the screen size.
        if ((childWidth < childHeight && isLandscape) || (childWidth > childHeight && !isLandscape)) {
            int temp = childWidth;
            childWidth = childHeight;
            childHeight = temp;
        }
        if (childWidth <= 0) {
            childWidth = point.x;
        }
        if (childHeight <= 0) {
            childHeight = point.y;
        }
        l.a("PlayerView", "PlayerView - screen width: " +
                point.x + ", screen height: " + point.y +
                ", videoWidth: " + videoWidth + ", videoHeight: " +
                videoHeight + ", windowWidth: " + childWidth +
                " windowHeight: " + childHeight);
        // With a 1080x1920 target and a 1920x1080 video (ratio 1.78) the landscape branch gives
        // height round(1080 / 1.78) = 608 and width 1080; a 720x1280 video in the same target
        // fills it exactly at 1080x1920.
        if (childWidth > 0 && childHeight > 0) {
            int textureWidth = videoWidth, textureHeight = videoHeight;
            if (videoWidth > 0 && videoHeight > 0) {
                boolean videoIsPortrait = videoWidth < videoHeight;
                boolean childIsPortrait = childWidth < childHeight;
                float textureSizeRatio = (float) videoWidth / videoHeight;
                if (videoIsPortrait && childIsPortrait) {
                    textureHeight = Math.round(childWidth / textureSizeRatio);
                    // A portrait video wider in ratio than the target is scaled up to fill the
                    // height: 1080x1350 (ratio 0.8) in 1080x1920 yields 1536x1920 here, and the
                    // clamp below cuts the width back to 1080.
                    if (textureHeight < childHeight) {
                        textureHeight = childHeight;
                        textureWidth = Math.round(childHeight * textureSizeRatio);
                    } else {
                        textureWidth = childWidth;
                    }
                } else if (videoIsPortrait) {
                    // A portrait video in a landscape target is fitted to the height: 720x1280 in
                    // 1920x1080 gives 608x1080.
                    textureWidth = Math.round(childHeight * textureSizeRatio);
                    textureHeight = childHeight;
                } else {
                    textureHeight = Math.round(childWidth / textureSizeRatio);
                    if (!childIsPortrait && textureHeight < childHeight) {
                        textureHeight = childHeight;
                        textureWidth = Math.round(childHeight * textureSizeRatio);
                    } else {
                        textureWidth = childWidth;
                    }
                }
            }
            // Each side takes the texture size only when it does not exceed the target, so the
            // result never grows past the target; with a 0x0 video size the texture sides stay 0
            // and the result is 0x0.
            if (textureWidth <= childWidth) {
                childWidth = textureWidth;
            }
            if (textureHeight <= childHeight) {
                childHeight = textureHeight;
            }
            l.a("PlayerView", "adjustVideoWidthAndHeight - new size: " + childWidth + ", " + childHeight);
            return new Point(childWidth, childHeight);
        } else {
            // Reached only when the screen size itself has a side of zero or less; the raw video
            // size is returned.
            return new Point(videoWidth, videoHeight);
        }
    }

    private void updateSurfaceSize() {
        if (surfaceView != null) {
            Point point = computeVideoSize(videoWidth, videoHeight);
            l.a("PlayerView", "setViewSize - width: " + point.x + ", height: " + point.y);
            surfaceView.setViewSize(point.x, point.y);
        }

    }

    public void resizeSurface(int width, int height) {
        if (surfaceView != null) {
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            if (layoutParams != null) {
                Point point = computeVideoSize(width, height);
                // Unlike updateSurfaceSize, which goes through setViewSize and the stored video
                // size, this writes the size computed from the given dimensions straight into the
                // surface's layout params.
                layoutParams.width = point.x;
                layoutParams.height = point.y;
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        l.a("PlayerView", "onConfigurationChanged - new orientation: " + newConfig.orientation);
        if (orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            updateSurfaceSize();
        }
        super.onConfigurationChanged(newConfig);
    }

    private final i videoSizeListener = new i() {
        @Override
        public void a(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Example: a 1440x1080 frame with pixelWidthHeightRatio 1.333 gives about 1.78, and a
            // zero side gives 1. Only the raw width and height are stored, so the pixel ratio does
            // not change the surface size.
            float videoAspectRatio = (height == 0 || width == 0) ? 1
                    : (width * pixelWidthHeightRatio) / height;
            l.a("PlayerView", "onVideoSizeChanged - width: " + width + ", height: " +
                    height + ", videoAspectRatio: " + videoAspectRatio +
                    ", pixelWidthHeightRatio: " + pixelWidthHeightRatio);
            // Refreshing the orientation here means a later configuration change is compared
            // against the orientation at the time of the last size report.
            orientation = ScreenUtils.getScreenOrientation(getContext());
            videoWidth = width;
            videoHeight = height;
            updateSurfaceSize();
        }
    };

    public void setPlayer(b0 player) {
        // The two checks receive whether this call runs on the main looper and whether the new
        // player's f() returns the main looper.
        com.bytedance.thirdparty.exoplayer2.y0.a.b(Looper.myLooper() == Looper.getMainLooper());
        com.bytedance.thirdparty.exoplayer2.y0.a.a(player == null || player.f() == Looper.getMainLooper());
        // Passing the current player again returns before any of the calls below.
        if (this.player == player) {
            return;
        }
        // The outgoing player's component is called with videoSizeListener and then the surface,
        // the incoming one's with the surface and then the listener; a null player or null
        // component skips its half.
        if (this.player != null) {
            b0.b videoComponent = this.player.a();
            if (videoComponent != null) {
                videoComponent.a(videoSizeListener);
                if (surfaceView != null) {
                    videoComponent.b(surfaceView);
                }
            }
        }
        this.player = player;
        if (player != null) {
            b0.b videoComponent = player.a();
            if (videoComponent != null) {
                if (surfaceView != null) {
                    videoComponent.a(surfaceView);
                }
                videoComponent.b(videoSizeListener);
            }
        }
    }

    public void setResizeMode(int resizeMode) {
        if (aspectRatioLayout != null) {
            aspectRatioLayout.setResizeMode(resizeMode);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    public void setZOrderOnTop(boolean onTop) {
        surfaceView.setZOrderOnTop(onTop);
    }

}
