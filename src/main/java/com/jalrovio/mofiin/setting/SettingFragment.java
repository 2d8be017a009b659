/*
 * Shows the settings screen. When the view is created, it asks the presenter to load sections;
 * showSettings builds the adapter on the first call and only swaps the data on later calls. Child
 * clicks go back to the presenter with group and child positions, and the presenter answers
 * through the view methods here that open pages, screens or a coins warning. Two local broadcasts,
 * profile update and guest exit, re-bind the rows while the view exists. Scroll-end events are
 * passed on to the host when it is a MainActivity.
 */
package com.jalrovio.mofiin.setting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.AnimatedExpandableListView;
import com.jalrovio.mofiin.custom.dialog.WarningBetCoinLotoDialog;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.List;

public class SettingFragment extends MvpFragment implements SettingView, ScrollViewCallbacks {
    private SettingAdapter adapter;
    @BindView(R.id.settingFragment_actionBar)
    public View actionBar;
    /**
     * Both receivers only re-bind rows, since profile and wallet rows re-read SessionStore when
     * bound. The null checks skip broadcasts that arrive before showSettings has built the
     * adapter.
     */
    private BroadcastReceiver profileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (expandableListView != null && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    @BindView(R.id.settingFragment_root)
    public View root;
    @BindView(R.id.settingFragment_expandableListView)
    public AnimatedExpandableListView expandableListView;
    private BroadcastReceiver guestReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (expandableListView != null && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * createPresenter returns a SettingPresenter, which makes the cast below hold.
     */
    private void onItemSelected(int i, int j) {
        ((SettingPresenter) presenter).onItemClick(i, j);
    }

    // Consumes group clicks so sections cannot be collapsed
    private static boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        return true;
    }

    public static Fragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_setting, viewGroup, false);
    }

    protected SettingPresenter newSettingPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newSettingPresenter();
    }

    @Override
    public boolean shouldShowFeedback() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered after the base class builds the view and unregistered in onDestroyView, so
        // the receivers live as long as the view does.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(profileReceiver, new IntentFilter("UPDATE_PROFILE_COMPLETED"));
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(guestReceiver, new IntentFilter("EXIT_GUEST_MODE"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(profileReceiver);
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(guestReceiver);
        // Dropping the adapter makes the first showSettings after the view is recreated build a
        // fresh adapter for the new list view.
        adapter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        expandableListView.setOnGroupClickListener((expandableListView, view1, i, j) -> onGroupClick(expandableListView, view1, i, j));
        expandableListView.setScrollViewCallbacks(this);
        ((SettingPresenter) presenter).loadSettings();
        // Inside MainActivity the fragment's own action bar is hidden; other hosts keep it.
        if (getActivity() instanceof MainActivity) {
            actionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNotEnoughCoins() {
        new WarningBetCoinLotoDialog(getActivity(), getString(R.string.loto_warning_betcoin_not_found)).show();
    }

    @Override
    public void openWebPageById(int i) {
        // The page address comes from the string resource id i. If startActivity throws, for
        // example because no app handles the view intent, the exception is only printed.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(getString(i)));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scollY, boolean firstScroll, boolean dragging) {

    }

    public void scrollToTop() {
        hideMainToolbar();
        expandableListView.smoothScrollToPosition(0);
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // UP and DOWN are passed to the host; any other state does nothing.
        if (scrollState == ScrollState.UP) {
            showMainToolbar();
        } else if (scrollState == ScrollState.DOWN) {
            hideMainToolbar();
        }
    }

    @Override
    public void openWebPage(String url, String title) {
        // WebViewActivity receives the address and title as the URL and TITLE extras.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        startActivity(intent);
    }

    @Override
    public void showSettings(List<SettingSection> sections) {
        // On the first call, the adapter is created, wired to the presenter and expanded group by
        // group, since collapsed groups would hide their child rows. Later calls keep the
        // expansion and only replace the data.
        if (adapter == null) {
            adapter = new SettingAdapter(getContext(), sections);
            adapter.setItemClickListener((groupPosition, childPosition) -> {
                this.onItemSelected(groupPosition, childPosition);
            });
            expandableListView.setAdapter(adapter);
            int i = 0;
            for (; i < sections.size(); i++) {
                expandableListView.expandGroup(i);
            }
        } else {
            adapter.setItems(sections);
            adapter.notifyDataSetChanged();
        }
    }

    public void showMainToolbar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).pauseMedia();
        }
    }

    public void hideMainToolbar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).scrollToTop();
        }
    }

    @Override
    public void openCompleteProfile(Class<? extends Activity> activityClass) {
        // Starts the given activity with IS_NEW_USER passed as false.
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("IS_NEW_USER", false);
        startActivity(intent);
    }
}
