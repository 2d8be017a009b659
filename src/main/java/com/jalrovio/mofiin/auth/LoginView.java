/*
 * Screen states the login presenters drive, added to BaseView's loading, message and error hooks.
 */
package com.jalrovio.mofiin.auth;

import com.jalrovio.mofiin.base.BaseView;

public interface LoginView extends BaseView {

    void showNewUserState(boolean isRegister, boolean showReferral);

    void showLoginPrompt(boolean hasData);

    void showLoginError(String message);

    void showLoginScreen();
}
