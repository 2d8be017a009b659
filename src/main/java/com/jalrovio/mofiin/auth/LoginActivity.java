package com.jalrovio.mofiin.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

/**
 * Logs the screen view by class name, then, on first creation, hands a new LoginFragment and
 * R.id.frameLayout to the fragment manager.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        MApplication.logScreenView(getLocalClassName());

        if (savedInstanceState == null) {
            Fragment fragment = new LoginFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }
}
