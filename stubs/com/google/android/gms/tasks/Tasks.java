// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): a task that is already
// done; listeners are called on the main thread, as the real default executor does.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(final TResult result) {
        return new Task<TResult>() {
            @Override
            public boolean isSuccessful() {
                return true;
            }

            @Override
            public TResult getResult() {
                return result;
            }

            @Override
            public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
                return this;
            }
        };
    }
}
