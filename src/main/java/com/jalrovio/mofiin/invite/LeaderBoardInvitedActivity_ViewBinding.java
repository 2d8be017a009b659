/*
 * Wires the leader board activity's root view both as a field and as a click target for
 * onViewClicked, and adds a touch handler on its inner container. unbind clears all of it. The
 * base binding is set up first and released last, and unbind may run only once.
 */
package com.jalrovio.mofiin.invite;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class LeaderBoardInvitedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LeaderBoardInvitedActivity target;
    /**
     * The same view object as the activity's root field. It is kept here so unbind can remove the
     * click listener after that field is nulled.
     */
    private View viewRoot;
    private View viewDialogContainer;

    @SuppressLint("ClickableViewAccessibility")
    public LeaderBoardInvitedActivity_ViewBinding(final LeaderBoardInvitedActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the click handler, so its error message names both.
        view = Utils.findRequiredView(source, R.id.invitedLeaderBoardActivity_vwRoot, "field 'invitedLeaderBoardActivityVwRoot' and method 'onViewClicked'");
        // castView throws if the root view is not a RelativeLayout.
        target.invitedLeaderBoardActivityVwRoot = Utils.castView(view, R.id.invitedLeaderBoardActivity_vwRoot, "field 'invitedLeaderBoardActivityVwRoot'", RelativeLayout.class);
        viewRoot = view;
        // Debouncing drops rapid repeat taps, so one double tap does not call finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        viewDialogContainer = Utils.findRequiredView(source, R.id.invitedLeaderBoardActivity_lblParent, "method 'onDialogContainerTouch'");
        // The activity's return value decides whether each touch on the container is consumed.
        viewDialogContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onDialogContainerTouch();
            }
        });
    }

    @Override
    public void unbind() {
        LeaderBoardInvitedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.invitedLeaderBoardActivityVwRoot = null;

        // Both listeners are cleared so the views no longer hold the activity they captured.
        viewRoot.setOnClickListener(null);
        viewRoot = null;
        viewDialogContainer.setOnTouchListener(null);
        viewDialogContainer = null;

        super.unbind();
    }
}
