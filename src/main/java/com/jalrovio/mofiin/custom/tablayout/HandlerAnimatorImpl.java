/*
 * Animates on the main-thread Handler for platforms without ValueAnimator. start records the start
 * time and schedules tick every 10 ms. Each tick recomputes the interpolated fraction, notifies
 * the update listener, and stops with an end callback once the duration has elapsed. getValue
 * blends the two ints from setIntValues by that fraction. Only one listener and one update
 * listener are kept, and each add replaces the previous one.
 */
package com.jalrovio.mofiin.custom.tablayout;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class HandlerAnimatorImpl extends AnimatorCompat.AnimatorImpl {
    /**
     * Shared by every instance and bound to the main looper, so ticks and all listener calls run
     * on the UI thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private final int[] colors = new int[2];
    private final float[] floatValues = new float[2];
    /**
     * In milliseconds; 200 until setDuration changes it.
     */
    private int duration = 200;
    private boolean running;
    private HandlerAnimatorImpl.ImplListener listener;
    private HandlerAnimatorImpl.ImplUpdateListener updateListener;
    private Interpolator interpolator;
    private long startTime;
    private float fraction;
    private final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            HandlerAnimatorImpl.this.tick();
        }
    };


    private void tick() {
        if (this.running) {
            // Elapsed time over duration. For example, 50 ms into a 200 ms run gives 0.25. The
            // value is not clamped, so the last tick can pass a value above 1 to the interpolator.
            float interpolatedTime = (float)(SystemClock.uptimeMillis() - this.startTime) / (float)this.duration;
            if (this.interpolator != null) {
                interpolatedTime = this.interpolator.getInterpolation(interpolatedTime);
            }

            this.fraction = interpolatedTime;
            if (this.updateListener != null) {
                this.updateListener.onAnimationUpdate();
            }

            if (SystemClock.uptimeMillis() >= this.startTime + (long)this.duration) {

                // running is cleared before onAnimationEnd, so isRunning already reports false
                // inside that callback.
                this.running = false;
                if (this.listener != null) {
                    this.listener.onAnimationEnd();
                }
            }
        }

        // Reschedules only while still running; this is how the loop stops after the end or after
        // a cancel made from inside a listener.
        if (this.running) {
            HANDLER.postDelayed(this.frameRunnable, 10L);
        }

    }

    @Override
    public void start() {
        // A start while already running is ignored. The interpolator falls back to
        // accelerate-decelerate if none was set.
        if (!this.running) {
            if (this.interpolator == null) {
                this.interpolator = new AccelerateDecelerateInterpolator();
            }

            this.startTime = SystemClock.uptimeMillis();
            this.running = true;
            if (this.listener != null) {
                this.listener.onAnimationStart();
            }

            HANDLER.postDelayed(this.frameRunnable, 10L);
        }
    }

    @Override
    public void setFloatValues(float startFraction, float endFraction) {
        this.floatValues[0] = startFraction;
        this.floatValues[1] = endFraction;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setIntValues(int startAlpha, int endAlpha) {
        this.colors[0] = startAlpha;
        this.colors[1] = endAlpha;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void addListener(HandlerAnimatorImpl.ImplListener listener) {
        this.listener = listener;
    }

    @Override
    public void addUpdateListener(HandlerAnimatorImpl.ImplUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }

    @Override
    public int getValue() {
        // Blends colors[0] toward colors[1] through AnimationUtils.lerp using the stored fraction,
        // so the value changes only when a tick runs.
        return AnimationUtils.lerp(this.colors[0], this.colors[1], this.getFraction());
    }

    @Override
    public void cancel() {
        // Clearing running and removing the pending callback stops further ticks.
        // onAnimationCancel is reported even when nothing was running, and no end callback
        // follows.
        this.running = false;
        HANDLER.removeCallbacks(this.frameRunnable);
        if (this.listener != null) {
            this.listener.onAnimationCancel();
        }
    }

    @Override
    public float getFraction() {
        return this.fraction;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }
}
