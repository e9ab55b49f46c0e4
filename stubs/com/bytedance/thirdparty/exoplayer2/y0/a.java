// Stand-in for the SDK's shaded ExoPlayer assertions (com.bytedance.thirdparty.exoplayer2.y0.a), which can't be had.
package com.bytedance.thirdparty.exoplayer2.y0;

public final class a {

    /** Checks an argument. */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** Checks a state. */
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
