/*
 * Makes the status bar transparent, inflates activity_store_detail, binds its views, and logs a
 * screen view under the activity's local class name.
 */
package com.jalrovio.mofiin.store;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class StoreDetailActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
    }
}
