// Stand-in for the SDK's shaded ExoPlayer log helper (com.bytedance.thirdparty.exoplayer2.y0.l), which can't be had.
package com.bytedance.thirdparty.exoplayer2.y0;

import android.util.Log;

public final class l {

    /** Logs at debug. */
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    /** Logs an error. */
    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
