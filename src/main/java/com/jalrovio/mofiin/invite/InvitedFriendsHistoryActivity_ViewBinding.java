/*
 * Attaches the history activity's three view fields and a touch handler for its inner container,
 * and detaches them in unbind. The base binding runs first in the constructor and last in unbind,
 * and unbind may run only once.
 */
package com.jalrovio.mofiin.invite;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class InvitedFriendsHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    private InvitedFriendsHistoryActivity target;
    /**
     * Kept only so unbind can remove the touch listener, since the activity has no field for this
     * view.
     */
    private View viewDialogContainer;

    /**
     * The lint suppression covers setting a touch listener on a view that does not call
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    public InvitedFriendsHistoryActivity_ViewBinding(final InvitedFriendsHistoryActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.vwRoot = Utils.findRequiredViewAsType(source, R.id.invitedFriendHistoryActivity_vwRoot, "field 'vwRoot'", RelativeLayout.class);
        target.tvMoneyReceived = Utils.findRequiredViewAsType(source, R.id.invitedFriendHistoryActivity_tvMoneyReceived, "field 'tvMoneyReceived'", TextView.class);
        target.tvInvitedNumber = Utils.findRequiredViewAsType(source, R.id.invitedFriendHistoryActivity_tvInvitedNumber, "field 'tvInvitedNumber'", TextView.class);
        viewDialogContainer = Utils.findRequiredView(source, R.id.invitedFriendHistoryActivity_lblParent, "method 'onDialogContainerTouch'");
        // Every touch event is forwarded, so the activity's return value alone decides whether the
        // event is consumed.
        viewDialogContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onDialogContainerTouch();
            }
        });
    }

    @Override
    public void unbind() {
        InvitedFriendsHistoryActivity target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.vwRoot = null;
        target.tvMoneyReceived = null;
        target.tvInvitedNumber = null;

        // Clearing the listener drops its captured reference to the activity.
        viewDialogContainer.setOnTouchListener(null);
        viewDialogContainer = null;

        super.unbind();
    }
}
