/*
 * Hosts FrameCameraFragment full-screen and logs the screen view. The back key goes to the
 * fragment first, so it can leave photo review before the activity closes.
 */
package com.jalrovio.mofiin.contest;

import android.os.Bundle;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class FrameCameraActivity extends BaseActivity {

    private FrameCameraFragment cameraFragment;

    @Override
    public void onBackPressed() {
        // handleBack returns true when it consumed the press by going back to the live camera.
        // Only otherwise does the activity close.
        if (!cameraFragment.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_camera);
        MApplication.logScreenView(getLocalClassName());

        cameraFragment = new FrameCameraFragment();
        // A new fragment is created and put into frameLayout on every onCreate, including when the
        // activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, cameraFragment).commit();
    }
}
