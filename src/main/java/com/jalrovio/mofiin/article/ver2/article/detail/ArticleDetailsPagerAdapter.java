/*
 * Supplies the article detail pager's pages. Page 0 is the top job and later pages take jobs from
 * the list set by setJobs. When a native ad is cached, page 3 is an ad page that shifts later
 * articles by one. Fragments are created on demand and kept by position, so setJobs can point
 * already built pages at new jobs, and getJobAt mirrors the same position-to-job mapping as
 * getItem.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.util.SparseArray;

import com.jalrovio.mofiin.ad.FbAdCache;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.SessionStore;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailsPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = ArticleDetailsPagerAdapter.class.getName();

    private List<Job> jobs = new ArrayList<>();
    private Job topJob;
    /**
     * Decided once in the constructor. It also raises the page count from 6 to 7.
     */
    private boolean hasAdItem;

    /**
     * Keyed by pager position. It is filled in getItem and read by getCachedFragment and setJobs.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    ArticleDetailsPagerAdapter(final FragmentManager fragmentManager,
                               Job topJob,
                               String pagerNativeAds) {
        super(fragmentManager);
        this.topJob = topJob;
        hasAdItem = SessionStore.tutorialDefault && FbAdCache.getInstance().hasAd(pagerNativeAds);
    }

    void setJobs(List<Job> jobs) {
        this.jobs = jobs;
        // With fewer than five jobs, built pages are left as they are. Five is how many articles
        // follow the top job in either layout, for example pages 1, 2, 4, 5 and 6 when the ad is
        // present.
        if (jobs.size() < 5)
            return;

        for (int i = 1; i < fragments.size(); i++) {
            final Fragment fragment = fragments.get(i);
            if (fragment instanceof NewArticleDetailsFragment) {
                // With the ad, key 3 is skipped and keys from 4 read jobs.get(i - 2), so key 4
                // gets index 2. Without it, key i gets index i - 1.
                if (hasAdItem && i >= 3) {
                    if (i <= 3) continue;
                    ((NewArticleDetailsFragment) fragment).loadArticle(jobs.get(i - 2));
                } else {
                    ((NewArticleDetailsFragment) fragment).loadArticle(jobs.get(i - 1));
                }
            }
        }
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position, null);
    }

    @Override
    public Fragment getItem(int i) {
        // This placeholder is returned if a lookup below throws, and in that case it is not
        // cached.
        Fragment f = NewArticleDetailsFragment.Factory.newInstance();

        try {
            if (i == 0) {
                f = NewArticleDetailsFragment.Factory.newInstance(topJob, true);
            } else if (jobs.size() > 0) {
                if (hasAdItem) {
                    // the ad page at position 3 shifts the following articles by one
                    if (i < 3) {
                        f = NewArticleDetailsFragment.Factory.newInstance(jobs.get(i - 1), false);
                    } else if (i == 3) {
                        f = NewArticleDetailsAdFragment.newInstance();
                    } else {
                        f = NewArticleDetailsFragment.Factory.newInstance(jobs.get(i - 2), false);
                    }
                } else {
                    f = NewArticleDetailsFragment.Factory.newInstance(jobs.get(i - 1), false);
                }
            } else  {
                if (hasAdItem && i == 3){
                    f = NewArticleDetailsAdFragment.newInstance();
                } else {
                    f = NewArticleDetailsFragment.Factory.newInstance();
                }
            }

            fragments.put(i, f);
        } catch (Exception e) {
            Log.v(TAG, "getItem() error when ");
        }

        return f;
    }

    @Override
    public int getCount() {
        return hasAdItem ? 7 : 6;
    }

    Job getJobAt(int position) {
        if (position == 0) {
            return topJob;
        }

        try {
            if (jobs != null && jobs.size() > 0) {
                if (hasAdItem) {
                    if (position < 3) {
                        return jobs.get(position - 1);
                    } else if (position == 3) {
                        // Page 3 is the ad page, so it has no job.
                        return null;
                    } else {
                        return jobs.get(position - 2);
                    }
                } else {
                    return jobs.get(position - 1);
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }
}
