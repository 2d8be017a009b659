/*
 * Hosts a four-page ViewPager under a custom bottom bar whose icon and label views are bound by
 * index, so tab i, page i and entry i of the icon arrays refer to the same section. Tab taps and
 * swipes both end in updateTabs, and selecting a page also asks the shown BaseFragment to check
 * its feedback popup. closeAndRate shows a profile-completion badge and dialog at start and again
 * on an EXIT_GUEST_MODE local broadcast. The badge is hidden on UPDATE_PROFILE_COMPLETED.
 */
package com.jalrovio.mofiin.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.dialog.WarningCompleteProfileDialog;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;

import java.util.List;

public class MainActivity extends BaseActivity  {

    @BindView(R.id.mainActivity_viewPager)
    public ViewPager viewPager;

    @BindView(R.id.mainActivityBottomBar_vwContainer)
    View bottomBar;

    @BindView(R.id.mainActivityBottomBar_vwMoreStatus)
    View vwMoreStatus;


    @BindViews({
            R.id.mainActivityBottomBar_imgDiscovery,
            R.id.mainActivityBottomBar_imgStore,
            R.id.mainActivityBottomBar_imgNotification,
            R.id.mainActivityBottomBar_imgMore
    })
    List<ImageView> imgTabBars;

    @BindViews({
            R.id.mainActivityBottomBar_tvDiscovery,
            R.id.mainActivityBottomBar_tvStore,
            R.id.mainActivityBottomBar_tvNotification,
            R.id.mainActivityBottomBar_tvMore
    })
    List<TextView> tvTabBars;


    /**
     * Highlighted icons, read by position in updateTabs, so entry i must match the i-th view in
     * imgTabBars; with fewer entries than bound tabs, the loop would throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] tabActiveIcons = {
            R.drawable.ic_home_active,
            R.drawable.ic_contest_active,
            R.drawable.ic_store_active,
            R.drawable.ic_more_active
    };

    private int[] tabIcons = {
            R.drawable.ic_home,
            R.drawable.ic_contest,
            R.drawable.ic_store,
            R.drawable.ic_more
    };

    /**
     * Repaints every tab: the tab at currentIndex gets its active icon and accent text, and all
     * others get the plain icon and gray text. An index outside 0–3, such as 5, leaves no tab
     * highlighted. ContextCompat.getColor turns the color resource id into a color int, which is
     * what setTextColor expects.
     */
    private void updateTabs(int currentIndex) {
        for (int i = 0; i < imgTabBars.size(); i++) {
            ImageView imgTab = imgTabBars.get(i);
            TextView tvTab = tvTabBars.get(i);

            int activeRes = tabActiveIcons[i];
            int icon = tabIcons[i];

            int textColor;
            if (i == currentIndex) {
                imgTab.setImageResource(activeRes);

                textColor = R.color.colorAccent;
            } else {
                imgTab.setImageResource(icon);

                textColor = R.color.text_gray;
            }

            tvTab.setTextColor(ContextCompat.getColor(this, textColor));
        }

        // Opening the third tab clears the new-blog badge flag
        if (currentIndex == 2) {
            SessionStore.getBadgeStatus().setNewBlog(false);
        }
    }


    /**
     * Hides the badge when UPDATE_PROFILE_COMPLETED arrives; the null check skips the work once
     * the bound view field has been cleared.
     */
    private BroadcastReceiver hideStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (vwMoreStatus != null) {
                vwMoreStatus.setVisibility(View.GONE);
            }
        }
    };

    /**
     * On EXIT_GUEST_MODE, reruns the profile check so the badge and dialog appear if the session
     * user's profile is incomplete.
     */
    private BroadcastReceiver profileCheckReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (vwMoreStatus != null) {
                closeAndRate();
            }
        }
    };

    /**
     * Acts only when a session user exists and has not completed the profile update; a null user
     * shows nothing. The dialog's listener opens CompleteProfileActivity.
     */
    private void closeAndRate() {
        User user = SessionStore.getUser();
        if (user != null && !user.hasCompleteUpdateProfile()) {
            vwMoreStatus.setVisibility(View.VISIBLE);

            WarningCompleteProfileDialog dialog = new WarningCompleteProfileDialog(this);
            dialog.show();
            dialog.setListener(() -> openCompleteProfile());
        }
    }

    private void openCompleteProfile() {
        Intent intent = new Intent(this, CompleteProfileActivity.class);
        // Passed as false because this path only starts from an existing session user.
        intent.putExtra("IS_NEW_USER", false);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count, so created pages are kept alive and the
        // adapter's cache stays filled for getFragment in onPageSelected.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) { }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll movement disables the bar container; onPageSelected enables it again.
                bottomBar.setEnabled(false);
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
                bottomBar.setEnabled(true);


                // getFragment can return null, which fails the instanceof test and skips the popup
                // check.
                Fragment fragment = adapter.getFragment(viewPager.getCurrentItem());
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.checkFeedbackPopup();
                }
            }
        });

        closeAndRate();

        // The INDEX extra picks the opening tab, or 0 if it is absent. updateTabs is called
        // directly because setCurrentItem fires onPageSelected only when the item changes, so
        // opening on tab 0 would otherwise leave the bar unpainted.
        int index = 0;
        if (getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt("INDEX", 0);
        }

        updateTabs(index);
        viewPager.setCurrentItem(index);

        // Registered here and unregistered in onDestroy, so both receivers share the activity's
        // lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(hideStatusReceiver,
                new IntentFilter("UPDATE_PROFILE_COMPLETED"));

        LocalBroadcastManager.getInstance(this).registerReceiver(profileCheckReceiver,
                new IntentFilter("EXIT_GUEST_MODE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(hideStatusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(profileCheckReceiver);
    }

    @OnClick(R.id.mainActivityBottomBar_lnlDiscovery)
    void onDiscoveryButtonClicked() {
        // Moves the pager with animation and repaints at once; when the page really changes,
        // onPageSelected repaints again with the same index.
        viewPager.setCurrentItem(0, true);
        updateTabs(0);
    }

    @OnClick(R.id.mainActivityBottomBar_lnlStore)
    void onStoreButtonClicked() {
        viewPager.setCurrentItem(1, true);
        updateTabs(1);
    }

    @OnClick(R.id.mainActivityBottomBar_lnlNotification)
    void onNotificationButtonClicked() {
        viewPager.setCurrentItem(2, true);
        updateTabs(2);
    }

    @OnClick(R.id.mainActivityBottomBar_lnlMore)
    void onMoreButtonClicked() {
        viewPager.setCurrentItem(3, true);
        updateTabs(3);
    }


    @OnClick(R.id.mainActivityBottomBar_imgFeature)
    void onViewJobBrowser() {
        openActivity(JobBrowserActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including the first start.
        MApplication.getInstance().refreshProfile();
    }
}
