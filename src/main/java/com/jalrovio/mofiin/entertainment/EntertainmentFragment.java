/*
 * Hosts the entertainment screen, whose layout holds a tab strip, a pager, a title bar, a
 * video-history button and a frame. onViewCreated places a NewImage FunFragment in the frame,
 * reusing one the child fragment manager already holds. The history button sends guests to a login
 * prompt and others to VideoHistoryActivity. refresh forwards to the current pager page when an
 * adapter with pages is set, and otherwise to the framed fragment. setCurrentPage moves the pager
 * only for in-range indexes.
 */
package com.jalrovio.mofiin.entertainment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.v2.fun.funv2.FunFragment;
import com.jalrovio.mofiin.v2.main.Refreshable;
import com.jalrovio.mofiin.video.VideoHistoryActivity;

public class EntertainmentFragment extends BaseFragment implements Refreshable {
    public static final String logTag = EntertainmentFragment.class.getName();

    public static Fragment newInstance() {
        return new EntertainmentFragment();
    }

    /**
     * Two-tab pager adapter; the tab count, the cases in getItem(int) and the tab title array must stay
     * the same length.
     */
    static class FunPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Maps each position to the fragment getItem last built for it; rebuilding a position
         * overwrites its entry.
         */
        private SparseArray<Fragment> fragmentCache;
        /**
         * Passed to every FunFragment this adapter builds, and used for resources in getPageTitle.
         */
        private EntertainmentFragment owner;

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Any position other than 0 or 1 leaves fragment null, and that null is still cached
            // and returned.
            switch (position) {
                case 0:
                    fragment = FunFragment.newInstanceWithType(owner, FunFragment.FunType.NewImage);
                    break;
                case 1:
                    fragment = FunFragment.newInstanceWithType(owner, FunFragment.FunType.Hot);
                    break;
            }
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // Must match the number of cases in getItem(int) and the length of entertainment_tabs_new.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title array is read again on each call; a position past its end throws
            // ArrayIndexOutOfBoundsException.
            String[] textRes = owner.getResources().getStringArray(R.array.entertainment_tabs_new);
            return textRes[position];
        }

        protected FunPagerAdapter() {
            super(null);
        }
    }

    @BindView(R.id.funFragment_vwRoot)
    public ViewGroup vwRoot;
    @BindView(R.id.funFragment_tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.funFragment_viewPager)
    public ViewPager viewPager;
    @BindView(R.id.funFragment_imgVideoHistory)
    public View imgVideoHistory;
    @BindView(R.id.funFragment_tvTitle)
    TextView tvTitle;
    @BindView(R.id.funFragment_actionBar)
    View actionBar;

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;

    private Fragment funFragment;

    private FunPagerAdapter pagerAdapter;

    public void setCurrentPage(int page) {
        // Indexes outside 0 to count minus 1 are ignored; with two pages, -1 or 2 leave the pager
        // on its current page.
        if (page >= 0 && page < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(page);
        }
    }

    @OnClick(R.id.funFragment_imgVideoHistory)
    public void openVideoHistoryScreen() {
        // Guests get the login-required dialog, and signed-in users go to the history screen.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
        } else {
            openActivity(VideoHistoryActivity.class);
        }
    }

    @Override
    public void refresh() {
        // Any exception during refresh is swallowed and only logged at verbose level.
        try {
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                // getItem(int) builds a fresh FunFragment for the current index, and that new instance
                // is the one refreshed.
                Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
                if (fragment != null && fragment instanceof Refreshable) {
                    ((Refreshable) fragment).refresh();
                }
            } else if (funFragment instanceof Refreshable) {
                // Without a pager adapter, the fragment shown in frameLayout is the one refreshed.
                ((Refreshable) funFragment).refresh();
            }
        } catch (Exception e) {
            Log.v(logTag, "Error when hide action bar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds nothing to BaseFragment's own view creation.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, so the caller adds the returned view itself.
        return inflater.inflate(R.layout.fragment_fun, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A NewImage FunFragment goes straight into frameLayout. One already held by the child
        // fragment manager is reused instead of building another.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.frameLayout);
        if (existing != null) {
            funFragment = existing;
        } else {
            funFragment = FunFragment.newInstanceWithType(this, FunFragment.FunType.NewImage);
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that the add may be lost if that saved state is restored.
            getChildFragmentManager().beginTransaction().add(R.id.frameLayout, funFragment).commitAllowingStateLoss();
        }
    }
}
