/*
 * Shows the profile screen, with the user's full name as its title and a bookmark button that
 * opens the bookmark screen. It can slide the whole layout up by the action bar height, or back
 * down, over 300 ms. hideActionBar moves the layout only when it sits at 0, and closeAndRate only
 * when it sits at minus the bar height, so a repeated call in the same state does nothing. Both
 * need onCreate to have bound the views first.
 */
package com.jalrovio.mofiin.v2.profile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;
import com.jalrovio.mofiin.v2.bookmark.BookmarkActivity;

public class ProfileActivity extends BaseActivity {
    @BindView(R.id.profileActivity_tvTitle) TextView tvTitle;
    @BindView(R.id.profileActivity_actionBar) View actionBar;
    @BindView(R.id.profileActivity_root) View root;

    @OnClick(R.id.profileActivity_btnBookmark)
    void openBookmarkActivity() {
        openActivity(BookmarkActivity.class);
    }

    private void animateTranslation(int transY) {
        // Clears root's animation when the slide ends; the null check covers root having been
        // cleared by unbinding before the animation finished.
        root.animate().setDuration(300).translationY(transY).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (root != null) {
                    root.clearAnimation();
                }
            }
        });
    }

    public void closeAndRate() {
        if (ViewHelper.getTranslationY(root) == -actionBar.getHeight())
            animateTranslation(0);
    }

    public void hideActionBar() {
        if (ViewHelper.getTranslationY(root) == 0) {
            animateTranslation(-actionBar.getHeight());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        // Requires the session to hold a user when the screen is created.
        tvTitle.setText(SessionStore.getUser().getFullName());
    }
}
