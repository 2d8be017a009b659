/*
 * Hosts the daily quest screen: it logs a screen view and places a DailyQuestContainerFragment in
 * the frame layout.
 */
package com.jalrovio.mofiin.dailyquest;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class DailyQuestActivity extends BaseActivity {
    private DailyQuestContainerFragment containerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_quest);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        // Looks for an existing container first, so that after recreation the restored fragment is
        // reused and no second one is added on top of it.
        containerFragment = (DailyQuestContainerFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (containerFragment == null) {
            containerFragment = new DailyQuestContainerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, containerFragment).commit();
        }
    }
}
