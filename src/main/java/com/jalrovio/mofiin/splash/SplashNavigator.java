/*
 * Lets the splash presenter tell its view to open the main screen.
 */
package com.jalrovio.mofiin.splash;

import com.jalrovio.mofiin.base.BaseView;

public interface SplashNavigator extends BaseView {

    void goToMain();
}
