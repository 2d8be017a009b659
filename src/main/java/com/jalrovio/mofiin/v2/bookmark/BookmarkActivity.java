/*
 * Screen that hosts the bookmark list and slides its root view up or down by the action bar
 * height. Its layout draws under a transparent status bar. closeAndRate and hideActionBar are
 * called from BookmarkFragment's scroll callbacks and start an animation only from the matching
 * resting position.
 */
package com.jalrovio.mofiin.v2.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class BookmarkActivity extends BaseActivity {
    @BindView(R.id.bookmarkActivity_actionBar)
    View actionBar;

    @BindView(R.id.bookmarkActivity_root)
    View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before setContentView, while the window is being configured for this screen.
        UiUtils.setTransparentStatusBar(this);

        setContentView(R.layout.activity_bookmark);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());
    }

    /**
     * Animates translationY to y over 300 ms and clears any leftover animation on the root when it
     * ends.
     */
    private void slideRoot(int y) {
        root.animate()
                .setDuration(300)
                .translationY(y)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The check guards against root having been cleared by unbinding before
                        // the animation finishes.
                        if (root != null) {
                            root.clearAnimation();
                        }
                    }
                });
    }

    public void closeAndRate() {
        float y = ViewHelper.getTranslationY(root);

        // Only a root that is fully hidden (offset exactly minus the bar height) slides back, so
        // calls made mid-animation are ignored.
        if (y == -actionBar.getHeight()) {
            slideRoot(0);
        }
    }

    public void hideActionBar() {
        float y = ViewHelper.getTranslationY(root);

        // Only a root at rest at 0 slides up, which keeps repeated scroll events from restarting
        // the animation.
        if (y == 0) {
            slideRoot(-actionBar.getHeight());
        }
    }
}
