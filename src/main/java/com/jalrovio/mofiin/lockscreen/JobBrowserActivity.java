/*
 * Displays the news-browser layout, binds its annotated views and records a screen view under this
 * activity's local class name.
 */
package com.jalrovio.mofiin.lockscreen;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class JobBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_browser);
        ButterKnife.bind(this);
        // The name is taken at runtime, so renaming or moving the class changes the logged screen
        // name.
        MApplication.logScreenView(getLocalClassName());
    }
}
