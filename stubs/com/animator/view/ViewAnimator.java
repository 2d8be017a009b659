// Stand-in for the ViewAnimator library (com.animator.view), written from this app's call
// ViewAnimator.animate(view).scrollY(y).start(): animates the view's vertical scroll to y.
package com.animator.view;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {

    private final View view;
    private int scrollY;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator scrollY(int y) {
        this.scrollY = y;
        return this;
    }

    public void start() {
        ObjectAnimator.ofInt(view, "scrollY", view.getScrollY(), scrollY).setDuration(500).start();
    }
}
