/*
 * Shows the detail layout for one contest result, binds its views with ButterKnife and logs a
 * screen view for the class name.
 */
package com.jalrovio.mofiin.contest;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class ContestResultDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_result_detail);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
    }
}
