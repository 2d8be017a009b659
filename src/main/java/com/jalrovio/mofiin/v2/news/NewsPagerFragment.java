/*
 * Hosts the news tabs. After the view is created it asks the presenter to load categories, and the
 * presenter answers through showCategories, which builds a new pager adapter and gives the hot tab
 * its icon. Favourite-category events and a successful add-category result both rebuild the tabs
 * from the presenter's stored list. Selection events jump to a category page. refresh is passed on
 * to the page currently shown. The event listeners and the broadcast receiver live from
 * onCreateView to onDestroyView.
 */
package com.jalrovio.mofiin.v2.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.article.ver1.AddFavoriteCategoryActivity;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.tablayout.CalligraphyDefaultTabLayout;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.v2.main.Refreshable;

import java.util.List;

public class NewsPagerFragment extends MvpFragment implements EventCenter.Listener, Refreshable, NewsPagerView {

    private static final String TAG = "com.jalrovio.mofiin.v2.news.NewsPagerFragment";

    @BindView(R.id.newsPagerFragment_tabLayout)
    public CalligraphyDefaultTabLayout tabLayout;
    @BindView(R.id.newsPagerFragment_viewPager)
    public ViewPager viewPager;
    @BindView(R.id.newsPagerFragment_btnAddCategory)
    public View btnAddCategory;
    private NewsPagerAdapter pagerAdapter;
    /**
     * Pairs the add-category launch with its result in onActivityResult.
     */
    private static int ADD_CATEGORY_REQUEST_CODE = 837;

    public static Fragment newInstance() {
        return new NewsPagerFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_pager_v2, container, false);
    }

    /**
     * Out-of-range indexes are ignored. Before showCategories has run, pagerAdapter is null and
     * this throws; the catch in onEvent absorbs that case.
     */
    public void selectPage(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= pagerAdapter.getCount()) {
            return;
        }
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public void onEvent(int eventCode, Object... params) {
        try {
            // For FEED_OBJECT_SELECTED the first parameter is a category index, so index 0 selects page 3.
            // A missing or non-integer parameter ends in the catch and the event is dropped.
            if (eventCode == EventCenter.FAVORITE_CATEGORIES_CHANGED) {
                ((NewsPagerPresenter) presenter).showFavoriteCategories();
            } else if (eventCode == EventCenter.FEED_OBJECT_SELECTED) {
                // Category pages follow the three fixed tabs
                int newsIndex = 3 + (int) params[0];
                selectPage(newsIndex);
            }
        } catch (Exception ex) {
            Log.v(TAG, "Error when receive notification");
        }
    }

    @Override
    public void showCategories(List<Category> categories) {

        // Each call builds a fresh adapter, so the pages and tabs are rebuilt from the given list.
        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), getActivity(), categories);
        // Both icon arrays have one entry per page and start as all zeros; only the hot tab's
        // entry is filled in below.
        int[] ids = new int[pagerAdapter.getCount()];
        int[] selectedIds = new int[pagerAdapter.getCount()];
        tabLayout.setIcons(ids, selectedIds);
        viewPager.setAdapter(pagerAdapter);

        // Tabs are matched by title text, so this depends on the adapter returning the
        // hot_tabs_news string for that page. The loop stops at the first match.
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab.getText().equals(getResources().getString(R.string.hot_tabs_news))) {
                ids[i] = R.drawable.ic_hot;
                selectedIds[i] = R.drawable.ic_hot;
                tabLayout.setDrawableOrientation(CalligraphyDefaultTabLayout.DrawableOrientation.LEFT);
                tabLayout.setIcons(ids, selectedIds);
                tabLayout.updateTab(tab, tab.isSelected(), true);
                break;
            }
        }
    }

    protected NewsPagerPresenter createNewsPagerPresenter() {
        return new NewsPagerPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createNewsPagerPresenter();
    }

    @Override
    public void refresh() {
        try {
            // Only the page on screen is refreshed, and only if this adapter created its fragment
            // and that fragment implements Refreshable.
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
                if (fragment != null && fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            }
        } catch (Exception ex) {
            Log.v(TAG, "Error when hide action bar");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return rebuilds the tabs, using the category list the presenter loaded
        // earlier rather than a new request.
        if (requestCode == ADD_CATEGORY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            ((NewsPagerPresenter) presenter).showFavoriteCategories();
        }
    }

    @OnClick(R.id.newsPagerFragment_btnAddCategory)
    void onAddFavCategory() {
        startActivityForResult(new Intent(getActivity(), AddFavoriteCategoryActivity.class), ADD_CATEGORY_REQUEST_CODE);
    }

    /**
     * Registered for the local "EXIT_GUEST_MODE" broadcast in onCreateView and unregistered in
     * onDestroyView.
     */
    private BroadcastReceiver exitGuestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (viewPager != null) {
                    getActivity();
                }
            } catch (Exception ex) {
                Log.v(TAG, "Error when receive broadcast");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(exitGuestModeReceiver, new IntentFilter("EXIT_GUEST_MODE"));

        // These listeners are removed in onDestroyView, so events arrive only while the view
        // exists.
        EventCenter.getInstance().addListener(this, EventCenter.FAVORITE_CATEGORIES_CHANGED);
        EventCenter.getInstance().addListener(this, EventCenter.FEED_OBJECT_SELECTED);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance().removeListener(this, EventCenter.FAVORITE_CATEGORIES_CHANGED);
        EventCenter.getInstance().removeListener(this, EventCenter.FEED_OBJECT_SELECTED);

        LocalBroadcastManager.getInstance(getContext())
                .unregisterReceiver(exitGuestModeReceiver);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);

        // The tabs are attached before the categories are requested, so the adapter set later in
        // showCategories supplies them.
        tabLayout.setupWithViewPager(viewPager);

        ((NewsPagerPresenter) presenter).loadCategories();
    }
}
