/*
 * Screen that shows the activity_videos layout, binds its action bar and root views through
 * ButterKnife and, when created, logs a screen view under its local class name.
 */
package com.jalrovio.mofiin.v2.video;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class VideoActivity extends BaseActivity {
    @BindView(R.id.videosActivity_actionBar)    View actionBar;
    @BindView(R.id.videosActivity_vwRoot)    View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
    }
}
