/*
 * Full-screen wrapper around SocialShareView: a dimming overlay plus a bottom panel with a title
 * and share buttons, shown and hidden together by animation. overlayVisible starts as true, and
 * toggleWithDuration flips it on each call. The first toggle is posted after inflation with a
 * duration of 0, which hides both parts at once, so the view starts hidden. Tapping the overlay
 * toggles again. The link, the listener and activity results are passed through to the inner share
 * view.
 */
package com.jalrovio.mofiin.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalrovio.mofiin.R;

public class SocialShareViewFullScreen extends FrameLayout {
    @BindView(R.id.shareSocialViewFullScreen_vwOverlay)
    View vwOverlay;
    @BindView(R.id.shareSocialViewFullScreen_bottomControls)
    View vwBottomControls;
    @BindView(R.id.shareSocialViewFullScreen_socialShareView)
    SocialShareView socialShareView;
    /**
     * Holds the state the last toggle aimed for, not the views' actual visibility. It starts as
     * true so the initial posted toggle hides.
     */
    private boolean overlayVisible = true;
    @BindView(R.id.shareSocialViewFullScreen_tvTitle)
    TextView tvTitle;

    public SocialShareViewFullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initVisibility() {
        // A duration of 0 applies the hidden state without a visible animation.
        toggleWithDuration(0);
    }

    public void toggleAnimated() {
        toggleWithDuration(200);
    }

    /**
     * Hiding fades the overlay to 0, then slides the panel down by its own height while fading it;
     * for a 300 px panel, translationY goes to 300. Both views become INVISIBLE when their
     * animation ends, while this container's own visibility is left unchanged. Showing sets this
     * container VISIBLE, makes both children visible as their animations start, and returns them
     * to alpha 1 and translationY 0.
     */
    public void toggleWithDuration(int duration) {
        AnimatorListenerAdapter animatorListenerAdapter;
        if (overlayVisible) {
            animatorListenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    vwOverlay.setVisibility(INVISIBLE);
                    vwOverlay.clearAnimation();
                }
            };
            vwOverlay.animate().setDuration(duration).alpha(0f).setListener(animatorListenerAdapter);
            AnimatorListenerAdapter bottomAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    vwBottomControls.setVisibility(INVISIBLE);
                    vwBottomControls.clearAnimation();
                }
            };
            vwBottomControls.animate().setDuration(duration).translationY(vwBottomControls.getHeight()).alpha(0f).setListener(bottomAdapter);
        } else {
            animatorListenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    vwOverlay.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    vwOverlay.setVisibility(VISIBLE);
                }
            };
            setVisibility(VISIBLE);
            vwOverlay.animate().setDuration(duration).alpha(1f).setListener(animatorListenerAdapter);
            AnimatorListenerAdapter bottomAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    vwBottomControls.clearAnimation();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    vwBottomControls.setVisibility(VISIBLE);
                }
            };
            vwBottomControls.animate().setDuration(duration).translationY(0).alpha(1f).setListener(bottomAdapter);
        }
        // Flipped at once rather than when the animation ends, so a call during a running
        // animation starts the opposite one.
        overlayVisible = !overlayVisible;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        socialShareView.onActivityResult(requestCode, resultCode, data);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_share_social_fullscreen, this, true);
        ButterKnife.bind(this);
        // The hide translates by the panel's height, which is 0 before layout. Posting defers the
        // initial toggle until after construction.
        vwBottomControls.post(() -> initVisibility());
    }

    @OnTouch(R.id.shareSocialViewFullScreen_bottomControls)
    public boolean onBottomControlTouch() {
        return true;
    }

    @OnClick(R.id.shareSocialViewFullScreen_vwOverlay)
    void dismissOverlay() {
        toggleAnimated();
    }

    public void setListener(SocialShareView.ShareSuccessListener listener) {
        // Passed straight to the inner share view, which reports share successes.
        socialShareView.setListener(listener);
    }

    public void setShareLink(String shareLink) {
        socialShareView.setShareLink(shareLink);
    }

    public void setTitle(int titleResource) {
        tvTitle.setText(titleResource);
    }
}
