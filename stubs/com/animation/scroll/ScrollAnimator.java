// Stand-in for the ScrollAnimator library (com.animation.scroll), written from this app's call
// ScrollAnimator.of(scrollView).scrollTo(y).start(): animates the view's vertical scroll to y.
package com.animation.scroll;

import android.animation.ObjectAnimator;
import android.view.View;

public class ScrollAnimator {

    private final View view;
    private int targetY;

    private ScrollAnimator(View view) {
        this.view = view;
    }

    public static ScrollAnimator of(View view) {
        return new ScrollAnimator(view);
    }

    public ScrollAnimator scrollTo(int y) {
        this.targetY = y;
        return this;
    }

    public void start() {
        ObjectAnimator.ofInt(view, "scrollY", view.getScrollY(), targetY).setDuration(500).start();
    }
}
