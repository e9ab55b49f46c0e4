/*
 * Checks, for each resize mode, the size an AspectRatioFrameLayout with ratio 2 measures to and
 * what its aspect-ratio listener hears.
 */
package com.bytedance.starksdk.videolib.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AspectRatioFrameLayoutTest {

    @Test
    public void measuresToTheRatioInEachResizeMode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AspectRatioFrameLayout layout = new AspectRatioFrameLayout(activity, null);
        List<String> heard = new ArrayList<>();
        layout.setAspectRatioListener((aspectRatio, viewRatio, changed) -> heard.add(viewRatio + " " + changed));
        layout.setAspectRatio(2f);
        activity.setContentView(layout);
        // resize mode, given width and height, measured width and height
        int[][] cases = {
                {0, 400, 400, 400, 200}, {0, 400, 100, 200, 100}, {1, 400, 400, 400, 200}, {2, 400, 400, 800, 400},
                {3, 400, 400, 400, 400}, {4, 400, 400, 800, 400}, {4, 400, 100, 400, 200}, {1, 400, 200, 400, 200}};
        List<String> measured = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        // Each case sets the mode and fixed layout params, then idles the looper so a layout pass
        // runs. For example, mode 0 with 400x100 gives 200x100: the given ratio 4 is wider than 2,
        // so the width shrinks to 2 x 100.
        for (int[] c : cases) {
            layout.setResizeMode(c[0]);
            layout.setLayoutParams(new FrameLayout.LayoutParams(c[1], c[2]));
            shadowOf(getMainLooper()).idle();
            measured.add(layout.getMeasuredWidth() + "x" + layout.getMeasuredHeight());
            expected.add(c[3] + "x" + c[4]);
        }
        assertEquals(expected, measured);
        // viewRatio is the given width over height, for example 400/100 = 4.0; changed is false
        // only for 400x200, which already has ratio 2.
        assertEquals(Arrays.asList("1.0 true", "4.0 true", "1.0 true", "1.0 true", "1.0 true", "1.0 true", "4.0 true",
                "2.0 false"), heard);
    }
}
