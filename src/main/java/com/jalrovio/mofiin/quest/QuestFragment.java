/*
 * Hosts the quest tabs in a ViewPager: a daily page and a new-quest list, plus a results list for
 * signed-in users. onViewCreated builds the page list and a QuestPagerAdapter, which copies that
 * list and then swaps in whatever fragment instances the FragmentManager actually attaches. Three
 * local broadcasts are registered in onCreateView and unregistered in onDestroyView. They jump to
 * the new-quest page, rebuild the pager with three pages after guest mode ends, or swap in a fresh
 * daily page. Page changes and refresh requests go to MainActivity or to the current page when
 * those types are present.
 */
package com.jalrovio.mofiin.quest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.dailyquest.DailyQuestFragment;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class QuestFragment extends BaseFragment {
    public static final String TAG = "com.jalrovio.mofiin.quest.QuestFragment";
    @BindView(R.id.questFragment_tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.questFragment_viewPager)
    ViewPager viewPager;
    @BindView(R.id.questFragment_vwRoot)
    public ViewGroup vwRoot;
    @BindView(R.id.questFragment_tvTitle)
    TextView tvTitle;
    @BindView(R.id.questActivity_actionBar)
    View actionBar;

    /**
     * Replaced whenever a receiver rebuilds the pager. refreshCurrentPage and the daily reload
     * read pages through it because its list holds the attached instances.
     */
    private QuestPagerAdapter pagerAdapter;
    /**
     * The fragment's own page list, separate from the adapter's copy. onPageSelected reads it by
     * index and the receivers build new adapters from it.
     */
    private List<Fragment> fragments;
    private BroadcastReceiver questSubmittedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Index 1 is the NewQuestListFragment page in both the guest and the signed-in
            // layouts.
            viewPager.setCurrentItem(1);
        }
    };

    private BroadcastReceiver exitGuestModeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the tabs and hides the plain title, matching the signed-in layout.
            tabLayout.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);

            fragments.clear();
            // Refilled as three pages so it lines up with the three quest_tabs titles; the old
            // adapter is unaffected because it holds its own copy.
            fragments = new ArrayList<>();
            fragments.add(new DailyQuestFragment());
            fragments.add(new NewQuestListFragment());
            fragments.add(new QuestResultListFragment());


            // A new adapter is needed because the old one copied the two-page list in its
            // constructor and would keep reporting a count of 2.
            pagerAdapter = new QuestPagerAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.quest_tabs));
            viewPager.setAdapter(pagerAdapter);
        }
    };
    private BroadcastReceiver reloadDailyQuestReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Taken from the adapter, not from fragments, because instantiateItem stored there the
            // instance the FragmentManager really holds, which may be a restored one.
            Fragment oldDaily = pagerAdapter.getItem(0);
            fragments.remove(0);
            fragments.add(0, new DailyQuestFragment());
            // Pages are detached first, so the old adapter cannot bring the removed daily page
            // back, and the new adapter no longer finds it by tag.
            viewPager.setAdapter(null);
            // commitNow runs the removal synchronously, so it is done before the adapter set below
            // instantiates page 0; the AllowingStateLoss variant lets it run even after state was
            // saved.
            getChildFragmentManager().beginTransaction().remove(oldDaily).commitNowAllowingStateLoss();
            pagerAdapter = new QuestPagerAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.quest_tabs));
            viewPager.setAdapter(pagerAdapter);
        }
    };

    public static Fragment newInstance() {
        QuestFragment fragment = new QuestFragment();
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quest, container, false);
    }

    /**
     * Called on every page selection; does nothing when the host is not MainActivity.
     */
    public void notifyMainPageChanged() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).scrollToTop();
        }
    }

    /**
     * Only pauses MainActivity media; other hosts are left alone.
     */
    public void showMainBottomBar() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).pauseMedia();
        }
    }

    public void refreshCurrentPage() {
        // getItem returns the attached instance at the current index. The two list pages scroll
        // back to the top through showProgress, and the daily page through scrollToTop.
        Fragment frg = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (frg != null) {
            if (frg instanceof NewQuestListFragment) {
                ((NewQuestListFragment) frg).showProgress();

            } else if (frg instanceof QuestResultListFragment) {
                ((QuestResultListFragment) frg).showProgress();

            } else if (frg instanceof DailyQuestFragment) {
                ((DailyQuestFragment) frg).scrollToTop();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registered per view and unregistered in onDestroyView, because every receiver touches
        // bound views, the pager or the adapter.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(questSubmittedReceiver,
                new IntentFilter("QUEST_SUBMITTED"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(exitGuestModeReceiver,
                new IntentFilter("EXIT_GUEST_MODE"));

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reloadDailyQuestReceiver,
                new IntentFilter("RELOAD_DAILYQUEST"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(questSubmittedReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(exitGuestModeReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadDailyQuestReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This local shadows the field until it is copied into it after the branch.
        QuestPagerAdapter pagerAdapter;

        tvTitle.setVisibility(View.GONE);
        fragments = new ArrayList<>();
        fragments.add(new DailyQuestFragment());
        fragments.add(new NewQuestListFragment());

        // Guests get two pages titled from quest_tabs_first, others three from quest_tabs; each
        // titles array needs at least as many entries as pages, or getPageTitle throws.
        if (SessionStore.isGuest()) {
            pagerAdapter = new QuestPagerAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.quest_tabs_first));
        } else {
            fragments.add(new QuestResultListFragment());
            pagerAdapter = new QuestPagerAdapter(getChildFragmentManager(), fragments, getResources().getStringArray(R.array.quest_tabs));
        }
        this.pagerAdapter = pagerAdapter;
        // Linked before any adapter is set. TabLayout follows adapter changes on its ViewPager, so
        // tabs appear at setAdapter below and again when a receiver swaps adapters.
        this.tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                notifyMainPageChanged();

                // Reads the fragment's list, not the adapter's. Only pages that are
                // LazyListFragment get a direct onResume call when shown.
                Fragment frg = fragments.get(i);
                if (frg instanceof LazyListFragment) {
                    ((LazyListFragment) frg).onResume();
                }
            }
        });

        viewPager.setAdapter(pagerAdapter);

        //From notification
        Intent intent = getActivity().getIntent();
        // When opened from a notification, jump to page 1 without animation.
        if (intent.getBooleanExtra("NOTIFICATION_JOB_STATUS_CHANGED", false)) {
            viewPager.setCurrentItem(1, false);
        }

        // With at most three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and
        // 2 are both in range, so switching tabs does not destroy them.
        viewPager.setOffscreenPageLimit(2);
    }

    static class QuestPagerAdapter extends FragmentPagerAdapter {
        /**
         * Filled by copying in the constructor, so later edits to the caller's list do not change
         * this adapter.
         */
        private List<Fragment> fragments = new ArrayList<>();
        private String[] titles;

        public QuestPagerAdapter(FragmentManager manager, List<Fragment> fragments, String[] titles) {
            super(manager);
            this.fragments.addAll(fragments);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The base class reuses a fragment already added under this position's tag, as after a
            // restore, instead of calling getItem; writing it back keeps getItem returning that
            // live instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
