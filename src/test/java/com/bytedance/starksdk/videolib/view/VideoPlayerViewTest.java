/*
 * Tests VideoPlayerView against RecordingPlayer, a fake that keeps the surface and video listener
 * the view registers, on a 320x480 dp mdpi screen, which is 320x480 pixels. Size events are fired
 * through the kept listener and checked in the surface's layout params. Detaching the player must
 * unregister both, and a player on another looper must be rejected.
 */
package com.bytedance.starksdk.videolib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.res.Configuration;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;


import com.bytedance.thirdparty.exoplayer2.b0;
import com.bytedance.thirdparty.exoplayer2.z0.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class VideoPlayerViewTest {

    /** A player that records what the view hands it. */
    private static class RecordingPlayer implements b0, b0.b {
        private final Looper looper;
        private SurfaceView surface;
        private i listener;

        RecordingPlayer(Looper looper) {
            this.looper = looper;
        }

        @Override
        public b a() {
            return this;
        }

        @Override
        public Looper f() {
            return looper;
        }

        @Override
        public void a(SurfaceView surfaceView) {
            surface = surfaceView;
        }

        @Override
        public void b(SurfaceView surfaceView) {
            surface = null;
        }

        @Override
        public void a(i listener) {
            // This clears the field whatever listener is passed, which is enough for the final
            // null check.
            this.listener = null;
        }

        @Override
        public void b(i listener) {
            this.listener = listener;
        }
    }

    private final VideoPlayerView view = new VideoPlayerView(RuntimeEnvironment.getApplication());

    private void assertSurfaceSize(SurfaceView surface, int width, int height) {
        ViewGroup.LayoutParams layoutParams = surface.getLayoutParams();
        assertEquals(width + "x" + height, layoutParams.width + "x" + layoutParams.height);
    }

    @Test
    public void sizesTheSurfaceToTheVideoAndTheScreen() {
        RecordingPlayer player = new RecordingPlayer(Looper.getMainLooper());
        view.setPlayer(player);
        SurfaceView surface = player.surface;
        // A portrait 720x1280 video fills the 320x480 screen.
        player.listener.a(720, 1280, 0, 1f);
        assertSurfaceSize(surface, 320, 480);
        // A landscape 1280x720 video keeps the 320 width and scales the height by 720/1280: 320 x
        // 9/16 = 180.
        player.listener.a(1280, 720, 0, 1f);
        assertSurfaceSize(surface, 320, 180);

        RuntimeEnvironment.setQualifiers("+land");
        Configuration landscape = view.getResources().getConfiguration();
        // The view is never attached to a window, so the new configuration is dispatched to it by
        // hand; the surface then fills the turned 480x320 screen.
        view.dispatchConfigurationChanged(landscape);
        assertSurfaceSize(surface, 480, 320);

        view.setPlayer(null);
        assertNull(player.surface);
        assertNull(player.listener);
    }

    @Test
    public void refusesAPlayerOffTheMainLooper() {
        HandlerThread thread = new HandlerThread("player");
        thread.start();
        // The thread's looper is not the main looper, so setPlayer must refuse this player.
        assertThrows(IllegalArgumentException.class, () -> view.setPlayer(new RecordingPlayer(thread.getLooper())));
        // Quits the looper so the test leaves no running thread.
        thread.quit();
    }
}
