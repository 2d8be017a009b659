/*
 * CustomTabLayout's indicator calls lerp with the pager's scroll offset to slide its edges between
 * two tabs; Math.round keeps whole pixels.
 */
package com.jalrovio.mofiin.custom.tablayout;

/**
 * Interpolation helpers for the tab animators.
 */
class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * Value between startValue and endValue at the given fraction, e.g. lerp(0, 200, 0.25f) is 50.
     */
    static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }
}
