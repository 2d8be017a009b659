/*
 * Screen that hosts a FunDetailFragment and forwards comment actions to it. It enables the
 * full-screen share panel only after a job is bound. It also slides the content container up or
 * down by the action bar's height. The fragment reference is created on a fresh start and looked
 * up again after recreation, so the comment callbacks always have a target.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nineoldandroids.view.ViewHelper;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.CommentActivity;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;
import com.jalrovio.mofiin.helper.RewardTracker;

public class FunDetailActivity extends CommentActivity {
    @BindView(R.id.commentActivity_actionBar)
    public View actionBar;
    @BindView(R.id.commentActivity_vwContentContainer)
    public View vwContentContainer;
    @BindView(R.id.commentActivity_vwShareSocial)
    SocialShareViewFullScreen vwShareSocial;
    private boolean shareEnabled;
    private FunDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fun_detail_v2);
        // Binding has to come after setContentView, because the bound views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        closeAndRate();

        // On recreation the fragment manager has already restored the fragment, so it is found by
        // container id rather than added twice. Without the lookup, onCommentClicked and
        // sendComment would call methods on a null field.
        if (savedInstanceState == null) {
            detailFragment = new FunDetailFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameLayout, detailFragment)
                    .commit();
        } else {
            detailFragment = (FunDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.frameLayout);
        }
    }

    /**
     * Until this runs, shareEnabled is false and shareArticle does nothing. The listener reports a
     * share to RewardTracker using the bound job's id.
     */
    public void bindJob(Job job) {
        shareEnabled = true;

        vwShareSocial.setTitle(R.string.share_photo);
        vwShareSocial.setShareLink(job.getShareLink());
        vwShareSocial.setListener(() -> RewardTracker.getInstance().shareArticle(job.getId()));
    }

    @Override
    public void shareArticle() {
        if (!shareEnabled) {
            return;
        }
        vwShareSocial.toggleAnimated();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the share view can finish share flows it started.
        vwShareSocial.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCommentClicked() {
        detailFragment.loadMore();
    }

    @Override
    public void sendComment() {
        // Sends the raw text of the inherited input field; the fragment decides what to do with
        // it.
        detailFragment.addComment(edtInput.getText().toString());
    }

    public void showActionBar() {
        // Animates only when the content sits exactly one action-bar height up, for example -56
        // for a height of 56. Positions mid-animation match neither this check nor the one in
        // hideActionBar, so calls made during a slide are ignored.
        if (ViewHelper.getTranslationY(vwContentContainer) == -actionBar.getHeight()) {
            animateContentTo(0);
        }
    }

    public void hideActionBar() {
        if (ViewHelper.getTranslationY(vwContentContainer) == 0) {
            animateContentTo(-actionBar.getHeight());
        }
    }

    /**
     * Runs a 200 ms slide of translationY to the given offset. When it ends the animation is
     * cleared, with a null check in case the view field has already been cleared.
     */
    private void animateContentTo(int offset) {
        vwContentContainer.animate().setDuration(200).translationY(
                offset).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (vwContentContainer != null)
                    vwContentContainer.clearAnimation();
            }
        });
    }
}
