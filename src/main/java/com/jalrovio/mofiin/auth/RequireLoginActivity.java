/*
 * Login activity variant that hosts RequireLoginFragment in activity_require_login.
 */
package com.jalrovio.mofiin.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;

public class RequireLoginActivity extends LoginActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate has already set activity_login, logged the screen and, on first creation,
        // added a LoginFragment. The lines below then replace the layout, log the screen again and
        // add RequireLoginFragment.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_require_login);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        if (savedInstanceState == null) {
            Fragment fragment = new RequireLoginFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
        }
    }

}
