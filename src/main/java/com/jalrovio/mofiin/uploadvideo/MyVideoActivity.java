/*
 * Hosts the upload-video screen. onCreate inflates the layout, binds views, logs a screen view and
 * places one MyVideoFragment into the frame layout. After that, back presses, clicks on the info
 * icon and list-visibility requests all go to that fragment. videoFragment is set only in
 * onCreate, so every forwarding method needs onCreate to have run first.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class MyVideoActivity extends BaseActivity {

    @BindView(R.id.myVideoActivity_imgInfo)
    public ImageView imgInfo;

    private MyVideoFragment videoFragment;

    public void setListVisible(boolean shown) {
        videoFragment.setListVisible(shown);
    }

    public void setInfoVisible(boolean shown) {
        imgInfo.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The fragment's handleBack returning true consumes the press. Otherwise the default
        // activity back behaviour runs.
        if (! videoFragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        videoFragment = new MyVideoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.myVideoActivity_frameLayout, videoFragment).commit();
    }

    @OnClick(R.id.myVideoActivity_imgInfo)
    public void viewInfo() {
        videoFragment.toggleView();
    }
}
