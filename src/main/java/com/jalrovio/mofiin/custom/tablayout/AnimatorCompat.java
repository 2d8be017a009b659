/*
 * Wraps an animation backend behind one fixed API: each call forwards to the AnimatorImpl given at
 * construction. Listener registration wraps the caller's callbacks so that they receive this
 * wrapper rather than the backend. Callers set values, duration and interpolator, register
 * listeners, then call start, and read progress back through getValue or getFraction.
 * AnimatorFactory lets code get a ready wrapper without choosing a backend itself.
 */
package com.jalrovio.mofiin.custom.tablayout;

import android.view.animation.Interpolator;

class AnimatorCompat {
    /**
     * The backend that every method delegates to. It is fixed for the wrapper's lifetime, so
     * listeners wrapped here always report this same AnimatorCompat.
     */
    private final AnimatorImpl impl;

    AnimatorCompat(AnimatorImpl impl) {
        this.impl = impl;
    }

    public void start() {
        this.impl.start();
    }

    public void setFloatValues(float startFraction, float endFraction) {
        this.impl.setFloatValues(startFraction, endFraction);
    }

    public void setDuration(int duration) {
        this.impl.setDuration(duration);
    }

    public void setIntValues(int startAlpha, int endAlpha) {
        this.impl.setIntValues(startAlpha, endAlpha);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.impl.setInterpolator(interpolator);
    }

    /**
     * Adapts the three-callback listener to the backend's parameterless ImplListener and passes
     * AnimatorCompat.this, so one listener shared by several wrappers can tell which one fired. A
     * null listener is forwarded as null rather than wrapped, and the backend decides what that
     * means.
     */
    public void addListener(final AnimationListener listener) {
        if (listener != null) {
            this.impl.addListener(new AnimatorImpl.ImplListener() {
                @Override
                public void onAnimationStart() {
                    listener.onStart(AnimatorCompat.this);
                }

                @Override
                public void onAnimationEnd() {
                    listener.onEnd(AnimatorCompat.this);
                }

                @Override
                public void onAnimationCancel() {
                    listener.onCancel(AnimatorCompat.this);
                }
            });
        } else {
            this.impl.addListener((AnimatorImpl.ImplListener) null);
        }

    }

    /**
     * The same adaptation for per-frame updates. The backend only signals that a frame happened,
     * and the listener reads progress back through getValue or getFraction on the wrapper it
     * receives.
     */
    public void addUpdateListener(final AnimationUpdateListener updateListener) {
        if (updateListener != null) {
            this.impl.addUpdateListener(new AnimatorImpl.ImplUpdateListener() {
                @Override
                public void onAnimationUpdate() {
                    updateListener.onAnimationUpdate(AnimatorCompat.this);
                }
            });
        } else {
            this.impl.addUpdateListener((AnimatorImpl.ImplUpdateListener) null);
        }

    }

    public boolean isRunning() {
        return this.impl.isRunning();
    }

    /**
     * Returns the int animated between the pair given to setIntValues at the current progress;
     * each backend computes it in its own way.
     */
    public int getValue() {
        return this.impl.getValue();
    }

    public void cancel() {
        this.impl.cancel();
    }

    public float getFraction() {
        return this.impl.getFraction();
    }

    public long getDuration() {
        return this.impl.getDuration();
    }

    /**
     * Empty implementations of all three callbacks, so a subclass overrides only the ones it
     * needs.
     */
    static class ListenerAdapter implements AnimatorCompat.AnimationListener {
        ListenerAdapter() {
        }

        @Override
        public void onStart(AnimatorCompat animator) {
        }

        @Override
        public void onEnd(AnimatorCompat animator) {
        }

        @Override
        public void onCancel(AnimatorCompat animator) {
        }
    }

    interface AnimationListener {
        void onStart(AnimatorCompat animator);

        void onEnd(AnimatorCompat animator);

        void onCancel(AnimatorCompat animator);
    }

    interface AnimationUpdateListener {
        void onAnimationUpdate(AnimatorCompat animator);
    }

    /**
     * The contract a backend must meet. Its listener interfaces carry no arguments, which is why
     * AnimatorCompat wraps them to supply itself.
     */
    abstract static class AnimatorImpl {
        abstract void start();

        abstract void setFloatValues(float startFraction, float endFraction);

        abstract void setDuration(int duration);

        abstract void setIntValues(int startVal, int endVal);

        abstract void setInterpolator(Interpolator interpolator);

        abstract void addListener(ImplListener listener);

        abstract void addUpdateListener(ImplUpdateListener listener);

        abstract boolean isRunning();

        abstract int getValue();

        abstract void cancel();

        abstract float getFraction();

        abstract long getDuration();

        interface ImplUpdateListener {
            void onAnimationUpdate();
        }

        interface ImplListener {
            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }
    }

    /**
     * Produces new wrappers; AnimatorCompatProvider holds the instance that picks the backend.
     */
    interface AnimatorFactory {
        AnimatorCompat create();
    }
}
