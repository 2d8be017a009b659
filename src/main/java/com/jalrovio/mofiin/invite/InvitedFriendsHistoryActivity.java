/*
 * Hosts the invited-friend history as a dialog-like screen. A tap on the root closes it with a
 * fade, and touches on the inner container are swallowed. The list fragment pushes its summary in
 * through showSummary to fill the received amount and the invited count.
 */
package com.jalrovio.mofiin.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistoryInfo;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.NumberUtils;

public class InvitedFriendsHistoryActivity extends BaseActivity {
    @BindView(R.id.invitedFriendHistoryActivity_vwRoot)
    public RelativeLayout vwRoot;
    @BindView(R.id.invitedFriendHistoryActivity_tvMoneyReceived)
    public TextView tvMoneyReceived;
    @BindView(R.id.invitedFriendHistoryActivity_tvInvitedNumber)
    public TextView tvInvitedNumber;

    /**
     * Closes the screen when the root view is clicked
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * Called from InvitedFriendHistoryFragment, so the views must already be bound by onCreate.
     * The approved point total is formatted as an integer and a fixed suffix character is
     * appended.
     */
    public void showSummary(InvitedFriendHistoryInfo info) {
        tvMoneyReceived.setText(NumberUtils.formatInteger(info.getApprovedPoint()) + "đ");
        tvInvitedNumber.setText(NumberUtils.formatInteger(info.getTotalReferral()));
    }

    /**
     * Every exit, not only the root tap, uses the fade. overridePendingTransition is called after
     * super.finish so that it applies to this exit.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in_animation, R.anim.fade_out_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invited_friends_history_activity);
        ButterKnife.bind(this);
        // Logs the screen view under the activity's class name relative to its package.
        MApplication.logScreenView(getLocalClassName());

        // The listener is set after ButterKnife.bind, because vwRoot is null until then.
        vwRoot.setOnClickListener(view -> {
            onBackClick(view);
        });
    }

    /**
     * Returning true consumes every touch on the container, so it never becomes a click. If the
     * container sits inside the root, taps on it do not close the screen.
     */
    @OnTouch(R.id.invitedFriendHistoryActivity_lblParent)
    public boolean onDialogContainerTouch() {
        return true;
    }
}
