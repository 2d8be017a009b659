/*
 * Hosts a single QuestFragment in frameLayout and keeps a reference to it across recreation.
 */
package com.jalrovio.mofiin.quest;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

/**
 * Stand-alone quest screen: hosts the same QuestFragment as the quest tab of the main screen.
 */
public class QuestActivity extends BaseActivity {
    private QuestFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quest);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        // On a fresh start the fragment is added. After a recreation the fragment manager has
        // already restored it, so it is only looked up, which keeps a second copy out of
        // frameLayout.
        if (savedInstanceState == null) {
            fragment = new QuestFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        } else {
            fragment = (QuestFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        }
    }
}
