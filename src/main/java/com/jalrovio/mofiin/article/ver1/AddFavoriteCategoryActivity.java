/*
 * Hosts the favorite-category screen and slides its root view up or back down by the action bar's
 * height when the list fragment asks. It reports RESULT_OK to its caller however it closes.
 */
package com.jalrovio.mofiin.article.ver1;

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

public class AddFavoriteCategoryActivity extends BaseActivity {

    @BindView(R.id.articleCategoryActivity_actionBar)
    View actionBar;

    @BindView(R.id.articleCategoryActivity_root)
    View root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_category);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());
    }

    /**
     * Starts only from the resting position 0; for example, with a 56 px bar the root slides to
     * -56, and calls made mid-animation or while already hidden are ignored.
     */
    public void hideActionBar() {
        if (ViewHelper.getTranslationY(this.root) == 0) {
            this.animateRootTranslation(-this.actionBar.getHeight());
        }
    }

    public void closeAndRate() {
        // Undoes only a full hide: the root must sit exactly at minus the bar height before it
        // animates back to 0.
        if (ViewHelper.getTranslationY(this.root) == -this.actionBar.getHeight()) {
            this.animateRootTranslation(0);
        }

    }

    /**
     * A 200 ms translationY animation; each call sets a new end listener, and the null check
     * covers a root already cleared by unbind.
     */
    private void animateRootTranslation(int y) {
        this.root.animate().setDuration(200L).translationY(y).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (root != null)
                    root.clearAnimation();
            }
        });
    }

    @Override
    public void finish() {
        // Both exit paths set RESULT_OK, so the caller sees the same result after finish or Back.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
