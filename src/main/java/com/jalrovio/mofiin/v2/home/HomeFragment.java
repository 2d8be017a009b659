/*
 * Home screen fragment that shows four tabbed pages and slides its root view back down when the
 * action bar has been hidden. Once the view is created, onViewCreated builds the pager adapter,
 * keeps every page alive, and links the tab strip to the pager. Changing tabs or calling refresh
 * restores the root only when it sits exactly one action-bar height above its rest position.
 * refresh then passes on to whichever page is showing, if that page is Refreshable, through the
 * adapter's cache of created fragments. The search view opens the article search screen.
 */
package com.jalrovio.mofiin.v2.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.article.ver2.search.SearchArticlesActivity;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.tablayout.CalligraphyDefaultNinePatchTabLayout;
import com.jalrovio.mofiin.v2.main.Refreshable;

public class HomeFragment extends BaseFragment implements Refreshable {

    @BindView(R.id.homeFragment_tabLayout) CalligraphyDefaultNinePatchTabLayout tabLayout;
    @BindView(R.id.homeFragment_viewPager) ViewPager viewPager;
    @BindView(R.id.homeFragment_actionBar) View actionBar;
    @BindView(R.id.homeFragment_root) View root;

    private HomePagerAdapter pagerAdapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_v2, container, false);
    }

    /**
     * Animates the root's Y translation to y over 200 ms. The end listener checks root for null
     * because unbind clears that field, and the animation can finish after that.
     */
    private void animateRootTo(int y) {
        root.animate().setDuration(200).translationY(y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (root != null) root.clearAnimation();
            }
        });
    }

    // Slides the root back down when it is shifted up by the action bar's height.
    public void restoreActionBar() {
        // This is an exact float comparison, so only a full shift is undone. With a 56-pixel bar,
        // a translation of -56 animates to 0, while -30 is left as it is.
        if (ViewHelper.getTranslationY(root) == -1 * actionBar.getHeight()) {
            animateRootTo(0);
        }
    }

    @Override
    public void refresh() {
        restoreActionBar();
        // getCachedFragment returns null for a page whose getItem has not run yet. The instanceof
        // check then skips it, along with any page that does not implement Refreshable.
        Fragment fragment = pagerAdapter.getCachedFragment(viewPager.getCurrentItem());
        if (fragment instanceof Refreshable)
            ((Refreshable)fragment).refresh();
    }

    @OnClick(R.id.homeFragment_vwSearch) void onSearchButtonClicked() {
        openActivity(SearchArticlesActivity.class);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager scopes the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new HomePagerAdapter(getContext(), getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (4), so once a page is created it stays attached and its
        // cached fragment stays the live one.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every tab switch brings a hidden action bar back into view.
                restoreActionBar();
            }
        });
        // This runs after the adapter is set, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
