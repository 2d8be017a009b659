/*
 * Hosts the v2 package's VideoHistoryFragment in R.id.frameLayout and logs a screen view on
 * creation. hideHeader slides the root up by the action bar's height over 200 ms, and closeAndRate
 * slides it back to zero. Each acts only when the root rests at the opposite end.
 */
package com.jalrovio.mofiin.video;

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

public class VideoHistoryActivity extends BaseActivity {
    @BindView(R.id.videoHistoryFragment_root) View root;

    @BindView(R.id.videoHistoryFragment_actionBar) View actionBar;

    private void slideRoot(int translationY) {
        root.animate().setDuration(200).translationY(translationY).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // root can be null if the animation ends after the views were unbound.
                if (root != null) {
                    root.clearAnimation();
                }
            }
        });
    }

    public void closeAndRate() {
        // This is an exact float comparison, so calls made mid-animation do nothing. For example,
        // with a 56 px action bar, only a translation of exactly -56 slides the root back to 0.
        if (ViewHelper.getTranslationY(root) == -actionBar.getHeight()) {
            slideRoot(0);
        }
    }

    public void hideHeader() {
        if (ViewHelper.getTranslationY(root) == 0) {
            slideRoot(-actionBar.getHeight());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_history);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        com.jalrovio.mofiin.v2.video.VideoHistoryFragment fragment = com.jalrovio.mofiin.v2.video.VideoHistoryFragment.loadAds();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
    }
}
