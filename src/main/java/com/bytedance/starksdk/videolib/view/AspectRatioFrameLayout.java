/*
 * Measures normally, then, once a positive width/height ratio is set, measures itself again to a
 * size matching that ratio according to one of five resize modes. Each measure pass reports the
 * target ratio, the measured ratio and whether the size was adjusted to the listener through a
 * Runnable posted to the view, so the callback runs after the measure pass rather than inside
 * onMeasure.
 */
package com.bytedance.starksdk.videolib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按宽高比调整内容尺寸的布局
 */

public class AspectRatioFrameLayout extends FrameLayout {
    /**
     * 0 or any non-positive value turns the adjustment off and leaves the normal measurement in
     * place.
     */
    private float aspectRatio = 0.0F;
    private AspectRatioListener listener;
    private int resizeMode = 0;
    private final AspectRatioFrameLayout.AspectRatioUpdater updater = new AspectRatioFrameLayout.AspectRatioUpdater();

    public AspectRatioFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public int getResizeMode() {
        return this.resizeMode;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.aspectRatio > 0.0F) {
            int width = this.getMeasuredWidth();
            int height = this.getMeasuredHeight();
            float viewAspectRatio = (float)width / height;
            // Relative mismatch between target and measured ratio: with 1000x1000 measured and a
            // ratio of 16/9, viewAspectRatio is 1 and the deformation is about 0.78; within 1% the
            // measured size is kept.
            float aspectDeformation = this.aspectRatio / viewAspectRatio - 1.0F;
            if (Math.abs(aspectDeformation) <= 0.01F) {
                this.updater.schedule(this.aspectRatio, viewAspectRatio, false);
            } else {
                switch(this.resizeMode) {
                    // Mode 0 shrinks one side to fit: in the 1000x1000 example the deformation is
                    // positive, so height becomes 1000 / 1.778 = 562. Modes 1 and 2 always derive
                    // height from width or width from height; mode 3 and unknown values keep the
                    // measured size but still measure again with EXACTLY specs.
                    case 0:
                        if (aspectDeformation > 0.0F) {
                            height = (int)(width / this.aspectRatio);
                        } else {
                            width = (int)(height * this.aspectRatio);
                        }
                        break;
                    case 1:
                        height = (int)(width / this.aspectRatio);
                        break;
                    case 2:
                        width = (int)(height * this.aspectRatio);
                        break;
                    case 3:
                    default:
                        break;
                    // Mode 4 enlarges instead of shrinking: the same example gives width 1000 *
                    // 1.778 = 1777 with height kept at 1000, so the result exceeds the first
                    // measured width.
                    case 4:
                        if (aspectDeformation > 0.0F) {
                            width = (int)(height * this.aspectRatio);
                        } else {
                            height = (int)(width / this.aspectRatio);
                        }
                }

                this.updater.schedule(this.aspectRatio, viewAspectRatio, true);
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            this.requestLayout();
        }
    }

    public void setAspectRatioListener(AspectRatioFrameLayout.AspectRatioListener listener) {
        this.listener = listener;
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            this.requestLayout();
        }
    }

    private final class AspectRatioUpdater implements Runnable {
        private float aspectRatio;
        private float viewRatio;
        private boolean changed;
        private boolean scheduled;

        private AspectRatioUpdater() {
        }

        public void run() {
            this.scheduled = false;
            if (AspectRatioFrameLayout.this.listener != null) {
                AspectRatioFrameLayout.this.listener.onAspectRatioChanged(this.aspectRatio, this.viewRatio, this.changed);
            }

        }

        public void schedule(float aspectRatio, float viewRatio, boolean changed) {
            this.aspectRatio = aspectRatio;
            this.viewRatio = viewRatio;
            this.changed = changed;
            // Only one post is pending at a time; calls made before it runs just overwrite the
            // values, so the listener sees the latest measurement once. run clears the flag so the
            // next call posts again.
            if (!this.scheduled) {
                this.scheduled = true;
                AspectRatioFrameLayout.this.post(this);
            }

        }
    }

    public interface AspectRatioListener {
        void onAspectRatioChanged(float aspectRatio, float viewRatio, boolean changed);
    }
}
