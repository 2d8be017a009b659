/*
 * Hosts the profile-completion flow and holds the answers that the step fragments collect. The
 * IS_NEW_USER extra, default true, decides the path. New users see an intro fragment first and
 * cannot back out, while others go straight to the form and may leave with back. Step fragments
 * write answers through the setters, CompleteProfileFragment reads them all to build the update
 * request, and onProfileUpdated ends the flow with a broadcast followed by a success fragment or
 * finish.
 */
package com.jalrovio.mofiin.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.defination.Gender;
import com.jalrovio.mofiin.api.viewmodel.defination.MarriageStatus;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class CompleteProfileActivity extends BaseActivity {

    @BindView(R.id.completeProfileActivity_appbar)
    public View appBarLayout;

    @BindView(R.id.completeProfileActivity_root)
    public ViewGroup root;

    private CompleteProfileFragment profileFragment;

    /**
     * Defaults to true, so an intent without extras is treated as a new user.
     */
    private boolean isNewUser = true;

    private Gender gender;

    private MarriageStatus marriageStatus;

    private String email;

    private String year;

    private String fullAddress;

    private String city;

    public String getFullAddress() {
        return this.fullAddress;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public MarriageStatus getMarriageStatus() {
        return marriageStatus;
    }

    public void setMarriageStatus(MarriageStatus status) {
        this.marriageStatus = status;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns isNewUser; CompleteProfileFragment uses it to pick the UFO artwork.
     */
    public boolean closeAndRate() {
        return this.isNewUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_complete_profile);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        if (getIntent().getExtras() != null) {
            this.isNewUser = getIntent().getExtras().getBoolean("IS_NEW_USER", true);
        }

        if (isNewUser) {
            showFragment(new CompleteProfileIntroFragment(), false);
        } else {
            showProfileForm();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed for new users, so the back button cannot take them out of the
        // flow.
        if (!isNewUser) {
            super.onBackPressed();
        }
    }

    public void showProfileForm() {
        this.profileFragment = new CompleteProfileFragment();
        // The fade starts before the app bar becomes visible so its appearance and the added
        // fragment animate together.
        TransitionManager.beginDelayedTransition(root, new Fade());
        appBarLayout.setVisibility(View.VISIBLE);
        showFragment(profileFragment, false);
    }

    private void showFragment(Fragment fragment, boolean withSlide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.completeProfileActivity_fltContainer, fragment);
        if (withSlide) {
            transaction.addToBackStack((String) null);
        }

        transaction.commit();
    }

    public void onProfileUpdated() {
        // notify to update profile
        Intent intent = new Intent("UPDATE_PROFILE_COMPLETED");
        LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        // New users get a success fragment on top of the form; returning users simply close the
        // screen.
        if (isNewUser)
            showFragment(new CompleteProfileSuccessFragment(), false);
        else {
            finish();
        }
    }
}
