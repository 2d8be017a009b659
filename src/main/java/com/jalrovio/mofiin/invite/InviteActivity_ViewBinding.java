/*
 * ButterKnife binding for InviteActivity. It finds the leaderboard image, which must exist in the
 * layout, and routes its clicks through a DebouncingOnClickListener to showLeaderBoardDialog.
 * unbind clears the listener and the held view, then lets the base binding release its own views.
 */
package com.jalrovio.mofiin.invite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class InviteActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InviteActivity target;
    private View viewLeaderBoard;

    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        super(target, source);
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.inviteActivity_imgLeaderBoard, "method 'showLeaderBoardDialog'");
        this.viewLeaderBoard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showLeaderBoardDialog();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.viewLeaderBoard.setOnClickListener(null);
            this.viewLeaderBoard = null;
            super.unbind();
        }
    }
}
