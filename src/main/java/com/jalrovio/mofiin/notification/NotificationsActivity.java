/*
 * Hosts the notifications screen. It makes the status bar transparent, sets the layout, binds the
 * views, and then logs a screen view under the activity's local class name.
 */
package com.jalrovio.mofiin.notification;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class NotificationsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_notifications);

        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());
    }


}
