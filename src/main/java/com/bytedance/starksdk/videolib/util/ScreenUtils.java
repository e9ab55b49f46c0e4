package com.bytedance.starksdk.videolib.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * @return the display's width and height in pixels, as it is turned now.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Gives Configuration.orientation, such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, read
     * again on each call so it follows rotation.
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
