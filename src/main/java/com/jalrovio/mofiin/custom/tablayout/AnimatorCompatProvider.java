/*
 * Builds AnimatorCompat instances and picks the backend by platform level: API 12 and above get
 * ValueAnimatorImpl, and lower levels get the Handler-driven HandlerAnimatorImpl.
 */
package com.jalrovio.mofiin.custom.tablayout;

import android.os.Build;

class AnimatorCompatProvider {
    static final AnimatorCompat.AnimatorFactory factory = new AnimatorCompat.AnimatorFactory() {
        @Override
        public AnimatorCompat create() {
            return new AnimatorCompat(Build.VERSION.SDK_INT >= 12 ? new ValueAnimatorImpl() : new HandlerAnimatorImpl());
        }
    };
    /**
     * Chosen once in the static initializer by whether the API level is 21 or above; neither
     * delegate type declares any members.
     */
    private static final Delegate delegate;

    static AnimatorCompat create() {
        return factory.create();
    }

    private static class Api21Delegate implements AnimatorCompatProvider.Delegate {

    }

    private static class DefaultDelegate implements AnimatorCompatProvider.Delegate {

    }

    private interface Delegate {}

    static {
        delegate = Build.VERSION.SDK_INT >= 21 ? new AnimatorCompatProvider.Api21Delegate() : new AnimatorCompatProvider.DefaultDelegate();
    }
}
