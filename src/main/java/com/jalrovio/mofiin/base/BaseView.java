/*
 * Contract that a presenter drives on its screen: loading, empty, error and content states, retry
 * prompts carrying a RetryListener, messages and toasts, update and session-expiry notices, login
 * prompts and navigation. isActive decides whether BasePresenter shows an error as a retry prompt
 * or as a plain message.
 */
package com.jalrovio.mofiin.base;

import android.app.Activity;

import com.jalrovio.mofiin.shared.RetryListener;

public interface BaseView {
    void showMessage(String message);
    void showLoading();
    void hideLoading();
    void showEmptyWithRetry(String message, RetryListener callback);
    void showProgressBar();
    void hideProgressBar();
    void hideEmptyView();
    void showContentView();
    void hideErrorView();
    void showErrorWithRetry(String message, RetryListener callback);
    void hideContentView();
    void showUpdateRequired();
    void showUnauthenticated();
    void showToast(String message);
    boolean isActive();
    void openActivity(Class<? extends Activity> activityClass);
    void showRequireLoginDialog(boolean enabled);
    void showRequireLoginDialog();
}
