/*
 * Hosts UploadPhotoFragment in R.id.frameLayout and passes both activity results and the share
 * button click on to it. onCreate reuses a fragment the fragment manager already holds in that
 * container, for instance after recreation, and adds a new one only when none is found. Both
 * forwarding methods rely on onCreate having set the fragment field.
 */
package com.jalrovio.mofiin.v2.fun;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class UploadPhotoActivity extends BaseActivity {
    private UploadPhotoFragment fragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pickers started with this activity deliver their results here; passing them on lets the
        // fragment refresh its photo list.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        fragment = (UploadPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (fragment == null) {
            fragment = new UploadPhotoFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

    @OnClick(R.id.uploadPhotoActivity_tvShare)
    void submit() {
        fragment.submitPhotos();
    }
}
