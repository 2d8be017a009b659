/*
 * Shows the invite leader board as a dialog-like screen. It closes with a fade when its root is
 * tapped and swallows touches on its inner container.
 */
package com.jalrovio.mofiin.invite;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class LeaderBoardInvitedActivity extends BaseActivity {

    @BindView(R.id.invitedLeaderBoardActivity_vwRoot)
    RelativeLayout invitedLeaderBoardActivityVwRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Orientation is locked to portrait on every API level except O, where this code leaves it
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_invited_leaderboard);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
    }

    /**
     * The fade is applied only on this path. finish is not overridden here, so other exits use the
     * default transition.
     */
    @OnClick(R.id.invitedLeaderBoardActivity_vwRoot)
    public void onViewClicked() {
        finish();
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    /**
     * Returning true consumes every touch on the container, so it never produces a click of its
     * own.
     */
    @OnTouch(R.id.invitedLeaderBoardActivity_lblParent)
    public boolean onDialogContainerTouch() {
        return true;
    }
}
