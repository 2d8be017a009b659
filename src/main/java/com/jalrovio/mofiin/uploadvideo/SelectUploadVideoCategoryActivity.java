/*
 * Shows the category selection layout, binds its views and logs a screen view under the activity's
 * local class name.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class SelectUploadVideoCategoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_upload_video_category);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());
    }
}
