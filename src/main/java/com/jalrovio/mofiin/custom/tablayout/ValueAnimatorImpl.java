/*
 * Backs AnimatorCompat with a platform ValueAnimator. Each call is forwarded, and the framework's
 * listener callbacks are translated into the parameterless ImplListener and ImplUpdateListener.
 * Unlike the Handler backend, listeners accumulate: each add call registers one more adapter.
 */
package com.jalrovio.mofiin.custom.tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class ValueAnimatorImpl extends AnimatorCompat.AnimatorImpl {
    /**
     * One animator per instance. The value setters replace its values, so whichever of
     * setFloatValues or setIntValues ran last decides what getValue can read.
     */
    final ValueAnimator animator = new ValueAnimator();


    ValueAnimatorImpl() {
    }

    @Override
    public void start() {
        this.animator.start();
    }

    @Override
    public void setFloatValues(float startFraction, float endFraction) {
        this.animator.setFloatValues(new float[]{startFraction, endFraction});
    }

    @Override
    public void setDuration(int duration) {
        this.animator.setDuration((long)duration);
    }

    @Override
    public void setIntValues(int startAlpha, int endAlpha) {
        this.animator.setIntValues(new int[]{startAlpha, endAlpha});
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.animator.setInterpolator(interpolator);
    }

    /**
     * Each call adds a new adapter alongside earlier ones. The framework calls cancel, end and
     * start as the animator reports them, and a cancel is followed by an end.
     */
    @Override
    public void addListener(final ImplListener listener) {
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }
        });
    }

    @Override
    public void addUpdateListener(final ImplUpdateListener updateListener) {
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateListener.onAnimationUpdate();
            }
        });
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public int getValue() {
        // Unboxes the current animated value as an Integer. This holds only after setIntValues;
        // after setFloatValues the value is a Float and the cast throws.
        return (Integer)this.animator.getAnimatedValue();
    }

    @Override
    public void cancel() {
        this.animator.cancel();
    }

    @Override
    public float getFraction() {
        // The fraction after the interpolator is applied, matching the interpolated fraction that
        // the Handler backend stores.
        return this.animator.getAnimatedFraction();
    }

    @Override
    public long getDuration() {
        return this.animator.getDuration();
    }
}
