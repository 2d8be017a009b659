/*
 * Hosts a single FunDetailsPagerFragment in R.id.frameLayout and relays bar, comment-box, rating
 * and activity-result calls from the detail fragment to it. onCreate reuses a restored pager
 * fragment or builds one from the intent's JOB_ID, INDEX and SCROLL_TO extras. System UI is hidden
 * again on every keyboard change and window focus change.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.SoftKeyboardResizer;

public class FunDetailsActivity extends BaseActivity {
    private FunDetailsPagerFragment pagerFragment;

    /**
     * The keyboard's shown state sets whether the comment input is shown, and system UI is hidden
     * again after each change.
     */
    private void updatePagerVisibility(boolean shown) {
        pagerFragment.setCommentInputShown(shown);
        DisplayUtils.hideSystemUi(this);
    }

    /**
     * Adds rather than replaces, so earlier fragments stay in the container; the back-stack entry
     * is optional.
     */
    public void showFragment(Fragment fragment, boolean addToBack) {
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, fragment);
        if (addToBack)
            trans.addToBackStack((String) null);
        trans.commit();
    }

    /**
     * Unlike the methods below, this has no null check, so it relies on onCreate having set
     * pagerFragment.
     */
    public void setBarsVisible(boolean visible) {
        pagerFragment.setActionBarVisible(visible);
    }

    public void closeAndRate() {
        if (pagerFragment != null) {
            pagerFragment.showInputCommentBox();
        }
    }

    /**
     * Hiding the bars shows the comment box; showBars does the reverse.
     */
    public void hideBars() {
        if (pagerFragment != null)
            pagerFragment.showCommentBox();
    }

    public void showBars() {
        if (pagerFragment != null)
            pagerFragment.hideCommentBox();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that reach the activity are passed on to the pager fragment.
        if (pagerFragment != null)
            pagerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        MApplication.logScreenView(this.getLocalClassName());
        // After recreation, the restored pager fragment is picked up here so that a second one is
        // not added; if several match, the last one wins.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FunDetailsPagerFragment)
                    pagerFragment = (FunDetailsPagerFragment) fragment;
            }
        }
        if (pagerFragment == null) {
            // Without extras, a pager fragment is built with no arguments; missing int extras fall
            // back to 0.
            pagerFragment = getIntent().getExtras() != null ? FunDetailsPagerFragment.newInstance(getIntent().getIntExtra("JOB_ID", 0), getIntent().getIntExtra("INDEX", 0), getIntent().getStringExtra("SCROLL_TO")) : new FunDetailsPagerFragment();
            showFragment(pagerFragment, false);
        }
        SoftKeyboardResizer.assistActivity(this);

        // Each keyboard show or hide event goes to updatePagerVisibility.
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, shown -> {
            updatePagerVisibility(shown);
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayUtils.hideSystemUi(this);
    }
}
