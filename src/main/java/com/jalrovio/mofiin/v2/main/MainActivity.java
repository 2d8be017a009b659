/*
 * Hosts the main screen. It sets a transparent status bar and the layout, logs the screen view,
 * sets up the application's shared reward ads, and places a MainFragment in its frame.
 * onActivityResult and every public method forward to that fragment, often under a different name:
 * pauseMedia calls clearTabState and closeAndRate calls showNewsPage, for example. Because of
 * this, mainFragment must be assigned in onCreate before any of them run. onResume asks the
 * application to refresh the profile each time the activity comes to the front.
 */
package com.jalrovio.mofiin.v2.main;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.shared.AdSlots;
import com.jalrovio.mofiin.utils.UiUtils;

public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate, either to the restored fragment or to a new one. The forwarding methods use
     * it without a null check.
     */
    private MainFragment mainFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mainFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_main_v2);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        // The initialized flag lives on the application's rewards object, so activities created
        // later skip this block. AdMob is always initialized here, but an ad loads only for each
        // slot that is non-null.
        if (!MApplication.getInstance().getMainRewards().isInitialized()) {
            MApplication.getInstance().getMainRewards().initAdmob(this);
            if (AdSlots.mainAdMob != null) {
                MApplication.getInstance().getMainRewards().loadAdmob(AdSlots.mainAdMob.getPlacementId());
            }
            if (AdSlots.mainFacebook != null) {
                MApplication.getInstance().getMainRewards().initFacebook(this, AdSlots.mainFacebook.getPlacementId());
                MApplication.getInstance().getMainRewards().loadFacebookAd();
            }
            // The flag is set whether or not any slot was configured, so a missing slot is not
            // retried on a later create.
            MApplication.getInstance().getMainRewards().setInitialized(true);
        }

        // A new MainFragment is created only when none was restored into the container.
        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.mainActivity_frameLayout);
        if (mainFragment == null) {
            mainFragment = new MainFragment();
            // commit only schedules the add. The field is assigned directly, so it is set at once
            // even though the fragment attaches later.
            getSupportFragmentManager().beginTransaction().add(R.id.mainActivity_frameLayout, mainFragment).commit();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // This also runs on the first resume right after onCreate.
        MApplication.getInstance().refreshProfile();
    }

    public void pauseMedia() {
        mainFragment.clearTabState();
    }

    public void startMedia() {
        mainFragment.showQuestPage();
    }

    public void stopMedia() {
        mainFragment.refreshQuestPage();
    }

    public void updateFragment(int position, boolean shouldReset, boolean shouldSelect) {
        mainFragment.showNewsPageAt(position, shouldReset, shouldSelect);
    }

    public void setScrollState(ScrollState scrollState) {
        mainFragment.updateNewsScroll(scrollState);
    }

    public void setTitle(String title) {
        mainFragment.showNewsCategory(title);
    }

    public void closeAndRate() {
        mainFragment.showNewsPage();
    }

    public void resetPage() {
        mainFragment.refreshNewsPage();
    }

    public void scrollToTop() {
        mainFragment.resetActionBar();
    }
}
