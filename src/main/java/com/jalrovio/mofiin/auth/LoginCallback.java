/*
 * View contract that adds a single login-finished callback to BaseView.
 */
package com.jalrovio.mofiin.auth;

import com.jalrovio.mofiin.base.BaseView;

public interface LoginCallback extends BaseView {

    void onLoginDone();

}
