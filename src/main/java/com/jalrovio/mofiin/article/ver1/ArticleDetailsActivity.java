/*
 * Hosts the article pager screen. onCreate builds an ArticleDetailsPagerFragment from the
 * launching intent's extras and adds it to R.id.frameLayout. On the first visit recorded in
 * SessionStore it stacks a ReadingNewsInstructionFragment above the pager and defers the pager
 * tutorial. The public methods let other fragments reach the pager fragment held in pagerFragment.
 * Keyboard visibility changes fade the comment input and animate the status bar, and system UI is
 * hidden again after each keyboard change and each focus change.
 */
package com.jalrovio.mofiin.article.ver1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.SoftKeyboardResizer;

public class ArticleDetailsActivity extends BaseActivity {
    private ArticleDetailsPagerFragment pagerFragment;
    /**
     * Set only by a first-visit onCreate and cleared by closeAndRate, so the deferred tutorial is
     * shown there at most once.
     */
    private boolean instructionPending;

    // PRIVATE METHODS
    private void updateLayout(boolean isOpen) {
        // Receives isOpen from the keyboard listener registered in onCreate; system UI is hidden
        // again after every keyboard change.
        pagerFragment.fadeCommentInput(isOpen);
        pagerFragment.animateStatusBar(isOpen, 200);
        DisplayUtils.hideSystemUi(this);
    }

    // PUBLIC METHODS
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        // Fragments are added rather than replaced, so each call stacks on top of what
        // R.id.frameLayout already holds; without addToBackStack the fragment stays until the
        // activity ends.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frameLayout, fragment);

        if (addToBackStack) {
            transaction.addToBackStack((String) null);
        }

        transaction.commit();
    }

    public void setPagerSwipeEnabled(boolean enabled) {
        // pagerFragment is used without a null check, so this must not run before onCreate has
        // assigned it.
        pagerFragment.setCommentBoxVisible(enabled);
    }

    public void closeAndRate() {
        // Consumes the first-visit flag, so the tutorial deferred by onCreate is shown once, just
        // before finish.
        if (instructionPending) {
            instructionPending = false;

            if (pagerFragment != null) {
                pagerFragment.showTutorial();
            }
        }

        finish();
    }

    public void resumePager() {
        if (pagerFragment != null) {
            pagerFragment.hideCommentBox();
        }
    }

    public void pausePager() {
        if (pagerFragment != null) {
            pagerFragment.showCommentBox();
        }
    }

    // INHERITED METHODS
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result on to the pager fragment so requests it started through the activity
        // reach it.
        if (pagerFragment != null) {
            pagerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    // LIFECYCLE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);
        MApplication.logScreenView(getLocalClassName());

        // With any extras present, a missing JOB_ID becomes 0 and a missing FRAGMENT_URI becomes
        // null; with no extras at all a no-argument fragment is used.
        pagerFragment = getIntent().getExtras() != null
                ? ArticleDetailsPagerFragment.newInstance(
                        getIntent().getIntExtra("JOB_ID", 0),
                        getIntent().getStringExtra("FRAGMENT_URI")
                )
                : new ArticleDetailsPagerFragment();

        // Show "ArticleDetailsPagerFragment"
        showFragment(pagerFragment, false);

        // The flag is saved straight away, so later launches skip the overlay even if this one
        // closes early; the tutorial then waits in instructionPending instead of showing now.
        if (!SessionStore.isReadNews()) {
            instructionPending = true;
            SessionStore.setReadNews(true);

            // Show "ReadingNewsInstructionFragment"
            showFragment(new ReadingNewsInstructionFragment(), true);
        } else if (pagerFragment != null) {
            pagerFragment.showTutorial();
        }

        SoftKeyboardResizer.assistActivity(this);
        net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, this::updateLayout);
        requireLoginForArticle(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean isFocus) {
        // Re-hides system UI whenever focus changes, for example after a dialog closes.
        super.onWindowFocusChanged(isFocus);
        DisplayUtils.hideSystemUi(this);
    }
}
