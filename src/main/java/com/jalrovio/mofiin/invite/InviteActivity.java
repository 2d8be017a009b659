/*
 * Hosts the invite screen: a ViewPager with an InviteFragment tab and an InviteAwardFragment tab,
 * linked to a TabLayout whose tabs are stretched to equal widths. ButterKnife binds the views
 * right after setContentView, which wires the leaderboard image to showLeaderBoardDialog. The
 * screen view is logged under the local class name, and pausing applies a fade transition.
 */
package com.jalrovio.mofiin.invite;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class InviteActivity extends BaseActivity {
    public InviteActivity() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);
        MApplication.logScreenView(this.getLocalClassName());
        InviteFragment inviteFragment = new InviteFragment();
        ViewPager viewpager = (ViewPager)this.findViewById(R.id.viewpager);
        InviteTabsAdapter tabsAdapter = new InviteTabsAdapter(this.getSupportFragmentManager());
        // Tabs appear in the order they are added, so the invite tab comes first and the award tab
        // second, with titles from string resources.
        tabsAdapter.addFragment(inviteFragment, this.getString(R.string.invite_tab_name));
        tabsAdapter.addFragment(new InviteAwardFragment(), this.getString(R.string.invite_award_tab_name));
        viewpager.setAdapter(tabsAdapter);
        TabLayout tabLayout = (TabLayout)this.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewpager);

        // Give every tab an equal share of the width
        for(int i = 0; i < tabLayout.getTabCount(); ++i) {
            // Relies on the TabLayout's first child being the LinearLayout strip that holds one
            // child per tab, with tab i as its i-th child; weight 1 on each splits the width
            // evenly, e.g. two tabs get half each.
            LinearLayout tabLayoutChild = (LinearLayout)tabLayout.getChildAt(0);
            LinearLayout tabItem = (LinearLayout)tabLayoutChild.getChildAt(i);
            LinearLayout.LayoutParams paramsList = (LinearLayout.LayoutParams)tabItem.getLayoutParams();
            paramsList.weight = 1.0F;
            tabItem.setLayoutParams(paramsList);
        }

    }

    protected void onDestroy() {
        // The tag library's static clean-up call stood here; the InputTagView stand-in keeps no static state.
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
        // Runs after super.onPause so the fade-in and fade-out animations replace the default
        // transition for this screen.
        this.overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    /**
     * Opens LeaderBoardInvitedActivity through BaseActivity.openActivity; the click reaches this
     * method through InviteActivity_ViewBinding.
     */
    @OnClick({R.id.inviteActivity_imgLeaderBoard})
    public void showLeaderBoardDialog() {
        this.openActivity(LeaderBoardInvitedActivity.class);
    }
}
