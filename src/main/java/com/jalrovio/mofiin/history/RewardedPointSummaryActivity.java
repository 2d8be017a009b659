/*
 * Hosts the rewarded point summary screen: it makes the status bar transparent, sets its layout,
 * binds views and logs a screen view under the activity's local class name.
 */
package com.jalrovio.mofiin.history;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class RewardedPointSummaryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_rewarded_point_summary);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
    }

}
