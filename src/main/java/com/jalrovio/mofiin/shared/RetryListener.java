/*
 * Callback with a single no-argument method, onRetry, for implementers.
 */
package com.jalrovio.mofiin.shared;

public interface RetryListener {

    void onRetry();

}
