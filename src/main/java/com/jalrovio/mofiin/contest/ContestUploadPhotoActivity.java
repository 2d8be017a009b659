/*
 * Hosts the contest photo upload form. onCreate inflates the shared upload layout, binds its
 * views, logs the screen view and places a new ContestUploadPhotoFragment in the frame. The
 * fragment drives the header through setTitle and setSubmitText, and a tap on the submit text
 * calls the fragment's submitVideo.
 */
package com.jalrovio.mofiin.contest;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class ContestUploadPhotoActivity extends BaseActivity {
    @BindView(R.id.uploadVideoActivity_tvSubmit)
    public TextView tvSubmit;
    @BindView(R.id.uploadVideoActivity_tvTitle)
    public TextView tvTitle;

    private ContestUploadPhotoFragment fragment;

    public void setSubmitText(int textRes) {
        tvSubmit.setText(textRes);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_video);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        // A new fragment is created on every onCreate, and replace swaps out whatever the
        // container held before.
        fragment = new ContestUploadPhotoFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.uploadVideoActivity_frameLayout, fragment)
                .commit();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes only to the layout's title view; super is not called.
        tvTitle.setText(title);
    }

    @OnClick(R.id.uploadVideoActivity_tvSubmit)
    public void submitVideo() {
        fragment.submitVideo();
    }
}
