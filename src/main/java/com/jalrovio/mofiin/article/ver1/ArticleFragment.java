/*
 * Shows article categories as tabs over a ViewPager, one page per category, using an MVP
 * presenter. onViewCreated links the tabs to the pager and asks the presenter to load categories,
 * and the presenter answers through showCategories. The add-category button starts an activity for
 * a result, and an OK result makes the presenter show categories again. A local broadcast
 * registered for the life of the view re-shows that button after it was hidden in guest mode.
 */
package com.jalrovio.mofiin.article.ver1;

import android.app.Activity;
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
import butterknife.Optional;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.MvpFragment;

import java.util.List;

public class ArticleFragment extends MvpFragment<CategoryPresenter> implements CategoryView {
    @BindView(R.id.articleFragment_tabLayout)
    public TabLayout tabLayout;

    @BindView(R.id.articleFragment_viewPager)
    public ViewPager viewPager;

    @BindView(R.id.articleFragment_btnAddCategory)
    public View btnAddCategory;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article, container, false);
    }

    @Override
    protected CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    @Override
    public void showCategories(List<Category> favCateGoryList) {
        // The adapter is rebuilt on each call, so a reload replaces every page; tabLayout was
        // linked to viewPager in onViewCreated, so setting the adapter also rebuilds the tabs.
        ArticleTabAdapter adapter = new ArticleTabAdapter(getChildFragmentManager(), getActivity(), favCateGoryList);
        viewPager.setAdapter(adapter);
        int rightMargin = getResources().getDimensionPixelSize(R.dimen.last_tab_article_margin_right);
        // Child 0 of the TabLayout is its tab strip, and the tab at count - 1 is the last one; for
        // an empty list the index is -1, getChildAt returns null, and the margin step is skipped.
        LinearLayout lnlTabStrip = (LinearLayout) tabLayout.getChildAt(0);
        LinearLayout lnlLastTab = (LinearLayout) lnlTabStrip.getChildAt(viewPager.getAdapter().getCount() - 1);
        if (lnlLastTab != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lnlLastTab.getLayoutParams();
            lp.rightMargin = rightMargin;
        }
    }

    /**
     * Links the add-category activity's result back to onActivityResult.
     */
    private static int addCategoryRequestCode = 837;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code refreshes the tabs; cancels and other codes are
        // ignored.
        if (requestCode == addCategoryRequestCode && resultCode == Activity.RESULT_OK) {
            presenter.showCategories();
        }
    }

    @OnClick(R.id.articleFragment_btnAddCategory)
    void onAddFavCategory() {
        Intent intent = new Intent(getActivity(), AddFavoriteCategoryActivity.class);
        startActivityForResult(intent, addCategoryRequestCode);
    }

    @Optional
    @OnClick(R.id.articleFragment_btnBack)
    void onBackToPreviousActivity() {
        // Bound as optional, so layouts without a back button still bind.
        getActivity().onBackPressed();
    }

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Undoes the guest-mode hiding done in onViewCreated; the null check covers a
            // broadcast arriving while the button is not bound.
            if (btnAddCategory != null) {
                btnAddCategory.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the receiver lives only as long as
        // the view.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mMessageReceiver,
                new IntentFilter("EXIT_GUEST_MODE"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guests start without the add button until the EXIT_GUEST_MODE broadcast shows it.
        if (SessionStore.isGuest()) {
            btnAddCategory.setVisibility(View.GONE);
        }
        tabLayout.setupWithViewPager(viewPager);
        // The categories arrive back through showCategories.
        presenter.loadCategories();
    }
}
