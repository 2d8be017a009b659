package com.jalrovio.mofiin.base;

import android.app.Activity;

import com.jalrovio.mofiin.shared.RetryListener;

/**
 * The contract a presenter drives. isActive decides whether errors are offered with a retry
 * callback or shown as a plain message.
 */
public interface BaseView {
    void showMessage(String message);
    void showLoading();
    void hideLoading();
    void showErrorWithCallback(String message, RetryListener callback);
    void showEmptyView();
    void showRetryView();
    void hideRetryView();
    void onLogout();
    void finishView();
    void showMessageWithCallback(String message, RetryListener callback);
    void showNetworkError();
    void showUpdateRequired();
    void showUnauthenticated();
    void showToast(String message);
    boolean isActive();
    void openActivity(Class<? extends Activity> activityClass);
    void setRefreshEnabled(boolean enabled);
    void refreshView();
}
