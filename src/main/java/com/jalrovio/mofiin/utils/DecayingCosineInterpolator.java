/*
 * Maps animation progress through a cosine damped by an exponential, giving a motion that
 * overshoots and settles.
 */
package com.jalrovio.mofiin.utils;

import android.view.animation.Interpolator;

/**
 * A bounce that settles: 1 - e^(-t / damping) * cos(frequency * t). A small damping settles fast,
 * a large frequency bounces often.
 */
public class DecayingCosineInterpolator implements Interpolator {
    private final double damping;
    private final double frequency;

    public DecayingCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this gives 1 - 1 * 1 = 0. At time 1 with damping 0.2 the factor e^-5 is about
        // 0.0067, so the value ends within 0.007 of 1.
        return (float) (1 - Math.pow(Math.E, -time / damping) * Math.cos(frequency * time));
    }
}
