/*
 * Supplies the pages of an article detail pager. Page 0 is the opened article, later pages show
 * related jobs from a list that setJobs fills in afterwards, and page 3 is an ad page when an ad
 * is cached and the tutorial flag is set. getItem, setJobs and getJobAt share the same
 * position-to-job mapping. Built fragments are kept by position so setJobs can push jobs into
 * pages that were created before the list arrived.
 */
package com.jalrovio.mofiin.article.ver1;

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

public class ArticleDetailPagerAdapter extends FragmentStatePagerAdapter {

    private static final String TAG = "com.jalrovio.mofiin.article.ver1.d";
    private List<Job> jobs = new ArrayList<>();
    private String articleId;
    /**
     * Fragments recorded by getItem, keyed by pager position, and read by setJobs and
     * getCachedFragment.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    private Job firstJob;

    // When set, page 3 shows an ad and the following pages shift by one job.
    private boolean hasAd = false;

    ArticleDetailPagerAdapter(FragmentManager fm, Job job, String fragmentId, String placementId) {
        super(fm);
        articleId = fragmentId;
        firstJob = job;
        // Decided once at construction, so getCount and the position mapping stay fixed for the
        // adapter's life.
        hasAd = SessionStore.tutorialDefault && FbAdCache.getInstance().hasAd(placementId);


    }


    @Override
    public Fragment getItem(int position) {
        // Placeholder that is returned while jobs is still empty, or if a lookup below throws. The
        // catch only logs, so the pager still gets a fragment.
        Fragment fragment = ArticleDetailsFragment.newInstance();

        try {
            if (position == 0) {
                fragment = ArticleDetailsFragment.create(firstJob, true, articleId);
            } else {
                if (jobs.size() > 0) {
                    // With the ad, positions 1-2 map to jobs 0-1, position 3 is the ad, and
                    // positions from 4 map to position minus 2, e.g. position 6 shows jobs.get(4).
                    if (hasAd) {
                        if (position < 3) {
                            fragment = ArticleDetailsFragment.create(jobs.get(position - 1), false, "");
                        } else if (position == 3) {
                            fragment = ArticleDetailsAdFragment.newInstance();
                        } else {
                            fragment = ArticleDetailsFragment.create(jobs.get(position - 2), false, "");
                        }
                    } else {
                        fragment = ArticleDetailsFragment.create(jobs.get(position - 1), false, "");
                    }

                } else {
                    // Before any jobs arrive, the ad page can already appear at position 3, and
                    // the other pages get empty placeholders.
                    if (hasAd && position == 3) {
                        fragment = ArticleDetailsAdFragment.newInstance();
                    } else {
                        fragment = ArticleDetailsFragment.newInstance();
                    }
                }
            }
            fragments.put(position, fragment);
        } catch (Exception e) {
            Log.v(TAG, "getItem() error when ");
        }
        return fragment;
    }

    void setJobs(List<Job> jobs) {
        this.jobs = jobs;

        // Lists with fewer than five jobs are stored but not pushed into pages that already exist.
        if (jobs.size() < 5)
            return;
        // Starts at 1 because page 0 keeps firstJob. The ad page fails the instanceof check and is
        // skipped.
        for (int i = 1; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ArticleDetailsFragment) {
                if (hasAd) {
                    if (i < 3) {
                        ((ArticleDetailsFragment) fragment).requestJob(jobs.get(i - 1));
                    } else if (i > 3) {
                        ((ArticleDetailsFragment) fragment).requestJob(jobs.get(i - 2));
                    }
                } else {
                    ((ArticleDetailsFragment) fragment).requestJob(jobs.get(i - 1));
                }
            }
        }
    }

    public Fragment getCachedFragment(int position) {
        return fragments.get(position, null);
    }

    @Override
    public int getCount() {
        // Fixed page count: the opened article plus five related jobs, plus one more when the ad
        // page is shown.
        if (hasAd)
            return 7;
        else
            return 6;
    }

    /**
     * Uses the same mapping as getItem. Returns null for the ad page, when jobs is null or empty,
     * or when the index is out of range, because that exception is swallowed.
     */
    Job getJobAt(int currentPosition) {
        if (currentPosition == 0)
            return firstJob;
        Job result = null;
        if (hasAd) {
            try {
                if (jobs != null && jobs.size() > 0) {
                    if (currentPosition < 3) {
                        result = jobs.get(currentPosition - 1);
                    } else if (currentPosition == 3) {
                        result = null;
                    } else {
                        result = jobs.get(currentPosition - 2);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            try {
                if (jobs != null && jobs.size() > 0) {
                    result = jobs.get(currentPosition - 1);
                }
            } catch (Exception e) {

            }
        }

        return result;
    }
}
