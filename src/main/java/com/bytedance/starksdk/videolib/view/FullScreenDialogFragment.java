/*
 * Shows a view supplied through setContentView in a dialog that fills the window, has a
 * transparent background and no dim, and hides the navigation bar. setContentView must be called
 * before the fragment creates its view, since onCreateView returns that stored view as is.
 * Dismissal is forwarded to the optional listener after the superclass handles it.
 */
package com.bytedance.starksdk.videolib.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.bytedance.thirdparty.exoplayer2.y0.l;

public class FullScreenDialogFragment extends DialogFragment {

    private View contentView;

    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // Without a dialog or window only the superclass step runs, and the window styling below
        // is skipped.
        if (dialog == null) {
            l.b("FullScreenDialogFragment", "dialog is null");
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            l.b("FullScreenDialogFragment", "window is null");
            super.onActivityCreated(savedInstanceState);
            return;
        }

        window.setDimAmount(0.0f);
        if (contentView != null) {
            // The stored view is detached from any current parent first, because
            // super.onActivityCreated places the fragment's view into the dialog, and a view that
            // already has a parent cannot be added to another.
            if (contentView.getParent() != null) {
                ((ViewGroup)contentView.getParent()).removeView(contentView);
            }
        }
        super.onActivityCreated(savedInstanceState);
        // Background and size are set after super has installed the content, making the window
        // transparent and full size.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            View decorView = window.getDecorView();
            if (decorView != null) {
                int uiOptions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // From KitKat on, sticky immersive mode lets a swipe reveal the navigation bar
                    // briefly before it hides again; older versions only hide it.
                    uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
                decorView.setSystemUiVisibility(uiOptions);
            }

        }

        return contentView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
