/*
 * Checks that FullScreenDialogFragment shows a given view as its dialog's whole content, in a
 * window that fills the screen, dims nothing and hides the navigation bar. It also checks that the
 * fragment tells its listener once when dismissed.
 */
package com.bytedance.starksdk.videolib.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullScreenDialogFragmentTest {

    @Test
    public void showsTheViewFullScreenAndTellsOfTheDismiss() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View content = new View(activity);
        // The content already has a parent, and Android refuses to add a view that has one, so
        // showing it requires the fragment to detach it first.
        new FrameLayout(activity).addView(content);
        List<DialogInterface> dismissed = new ArrayList<>();
        FullScreenDialogFragment fragment = new FullScreenDialogFragment();
        fragment.setContentView(content);
        fragment.setDismissListener(dismissed::add);
        fragment.show(activity.getSupportFragmentManager(), "full screen");
        shadowOf(getMainLooper()).idle();

        Window window = fragment.requireDialog().getWindow();
        // A shared root shows the content sits in the dialog's window and no longer in the frame.
        assertSame(window.getDecorView(), content.getRootView());
        WindowManager.LayoutParams attributes = window.getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attributes.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attributes.height);
        assertEquals(0f, attributes.dimAmount, 0f);
        assertNotEquals(0, window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        fragment.dismiss();
        // Dismissal runs through the looper, so the looper is idled before exactly one call is
        // expected.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, dismissed.size());
    }
}
