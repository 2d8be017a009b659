/*
 * Screen that hosts the news layout. It makes the status bar transparent, inflates the layout,
 * binds its root and action-bar views, and logs a screen view under its class name.
 */
package com.jalrovio.mofiin.v2.news;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.newsActivity_vwRoot)
    View root;
    @BindView(R.id.newsActivity_actionBar)
    View actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_news);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
    }
}
