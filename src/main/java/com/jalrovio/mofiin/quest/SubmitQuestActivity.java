package com.jalrovio.mofiin.quest;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class SubmitQuestActivity extends BaseActivity {
    private SubmitQuestFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.frameLayout, because the fragment is placed there below.
        setContentView(R.layout.activity_submit_quest);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        // A new SubmitQuestFragment is created on every onCreate; replace drops one restored
        // with the activity, so only one form is shown.
        fragment = new SubmitQuestFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }
}
