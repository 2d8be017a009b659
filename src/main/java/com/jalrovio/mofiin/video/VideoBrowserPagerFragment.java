/*
 * Hosts category tabs over a ViewPager. Once the view exists, it links the tabs to the pager and
 * asks the CategoryPresenter for categories. setCategories then installs a CategoryPagerAdapter
 * and adds a right margin to the last tab. The history button is hidden for guest sessions and
 * shown again when an EXIT_GUEST_MODE local broadcast arrives; that receiver lives from
 * onCreateView to onDestroyView. The history and back clicks open VideoHistoryActivity or defer to
 * the activity's back handling.
 */
package com.jalrovio.mofiin.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;

import java.util.List;

public class VideoBrowserPagerFragment extends MvpFragment implements CategoryView {
    @BindView(R.id.videoBrowserPagerFragment_tabLayout) TabLayout tabLayout;
    @BindView(R.id.videoBrowserPagerFragment_viewPager) ViewPager viewPager;

    @BindView(R.id.videoBrowserPagerFragment_btnHistory) View btnHistory;

    /**
     * createPresenter delegates here, so a subclass can supply its own CategoryPresenter.
     */
    protected CategoryPresenter createCategoryPresenter() {
        return new CategoryPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createCategoryPresenter();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_browser_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Guests start without the history button; only the EXIT_GUEST_MODE broadcast makes it
        // visible again.
        if (SessionStore.isGuest()) {
            btnHistory.setVisibility(View.GONE);
        }

        // Tabs are linked before categories are requested, so the adapter set later in
        // setCategories fills them.
        tabLayout.setupWithViewPager(viewPager);
        ((CategoryPresenter) presenter).loadCategories();
    }

    @Override
    public void setCategories(List<Category> categories) {
        viewPager.setAdapter(new CategoryPagerAdapter(getChildFragmentManager(), categories));

        int lastTabMarginRight = getResources().getDimensionPixelSize(R.dimen.last_tab_article_margin_right);

        // The TabLayout's first child is its strip of tab views, and index count-1 is the last
        // tab. With no categories the index is -1, getChildAt returns null and the margin step is
        // skipped.
        LinearLayout tabStripLayout = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout lastTabLayout = (LinearLayout) tabStripLayout.getChildAt(viewPager.getAdapter().getCount()-1);
        if (lastTabLayout != null) {
            ((LinearLayout.LayoutParams) lastTabLayout.getLayoutParams()).rightMargin = lastTabMarginRight;
        }
    }

    @OnClick(R.id.videoBrowserPagerFragment_btnHistory)
    void viewHistory() {
        openActivity(VideoHistoryActivity.class);
    }

    @OnClick(R.id.videoBrowserPagerFragment_btnBack)
    void backToPrevious() {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(exitGuestModeReceiver, new IntentFilter("EXIT_GUEST_MODE"));
        return parentView;
    }

    private BroadcastReceiver exitGuestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // btnHistory is null after the bindings are cleared, so a late broadcast then changes
            // nothing.
            if (btnHistory != null) {
                btnHistory.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(exitGuestModeReceiver);
    }
}
