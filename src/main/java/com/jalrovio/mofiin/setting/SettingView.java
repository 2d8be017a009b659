/*
 * Callbacks that the settings presenter uses to render the section list and to open web pages,
 * profile completion or the not-enough-coins message.
 */
package com.jalrovio.mofiin.setting;

import android.app.Activity;

import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface SettingView extends BaseView {
    void openWebPageById(int id);
    void openWebPage(String url, String title);

    void showSettings(List<SettingSection> settings);

    void openCompleteProfile(Class<? extends Activity> classActivity);

    void showNotEnoughCoins();
}
