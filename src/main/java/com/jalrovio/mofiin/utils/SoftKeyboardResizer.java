/*
 * Keeps an activity's content view sized to the part of the window that the soft keyboard leaves
 * visible. assistActivity attaches an instance to the first child of the content frame. A global
 * layout listener then recomputes the height on every layout pass, skipping the work when the
 * visible bottom edge has not moved.
 */
package com.jalrovio.mofiin.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    private View contentView;

    private int lastVisibleBottom;

    private FrameLayout.LayoutParams contentParams;

    /**
     * Must run after the activity's content view is set, because the first child of the content
     * frame is read here. The registered listener holds a reference to this instance and keeps it
     * alive.
     */
    private SoftKeyboardResizer(Activity appActivity) {
        FrameLayout contentLayout =
                (FrameLayout) appActivity.findViewById(android.R.id.content);
        contentView = contentLayout.getChildAt(0);
        contentParams = (FrameLayout.LayoutParams)
                contentView.getLayoutParams();

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> onGlobalLayout());
    }

    private void resizeContent() {
        int visibleBottom = getVisibleBottom();
        if (visibleBottom == lastVisibleBottom) {
            return;
        }

        // resize content to as big as it is visible or let it be as big as the screen
        int heightDiff = contentView.getRootView().getHeight() - visibleBottom;
        // A gap over a quarter of the root height counts as the keyboard. With root 2000 and
        // visible bottom 1100, the gap is 900, which exceeds 500, so the height becomes 1100. A
        // visible bottom of 1950 gives a gap of 50 and the full height of 2000.
        if (heightDiff > contentView.getRootView().getHeight() / 4) {
            // keyboard is visible
            contentParams.height = contentView.getRootView().getHeight() - heightDiff;
        } else {
            // keyboard is hidden
            contentParams.height = contentView.getRootView().getHeight();
        }
        contentView.requestLayout();

        lastVisibleBottom = visibleBottom;
    }

    public static void assistActivity(Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    private void onGlobalLayout() {
        resizeContent();
    }
}
