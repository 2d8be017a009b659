/*
 * Binds the three views of an invited-friend history row to the ViewHolder's fields and clears
 * them again in unbind. It has no base binding and no listeners, so unbind only nulls fields.
 */
package com.jalrovio.mofiin.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class InvitedFriendHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as released.
     */
    private InvitedFriendHistoryAdapter.ViewHolder holder;

    public InvitedFriendHistoryAdapter$ViewHolder_ViewBinding(final InvitedFriendHistoryAdapter.ViewHolder holder, View target) {


        this.holder = holder;

        // Throws if the row layout lacks this id or holds a view of another type, and the same
        // holds for the other two lookups.
        holder.imgAvatar = Utils.findRequiredViewAsType(target, R.id.invitedFriendItemHistory_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
        holder.tvAddedPoint = Utils.findRequiredViewAsType(target, R.id.invitedFriendItemHistory_tvAddedPoint, "field 'tvAddedPoint'", TextView.class);
        holder.tvUsername = Utils.findRequiredViewAsType(target, R.id.invitedFriendItemHistory_tvUsername, "field 'tvUsername'", TextView.class);
    }

    @Override
    public void unbind() {
        InvitedFriendHistoryAdapter.ViewHolder target = this.holder;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;


        target.imgAvatar = null;
        target.tvAddedPoint = null;
        target.tvUsername = null;

    }
}
