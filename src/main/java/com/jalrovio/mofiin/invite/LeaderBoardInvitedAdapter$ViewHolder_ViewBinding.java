/*
 * Fills the three view fields of a leader board row holder from its item view and nulls them on
 * unbind. There is no base binding and no listener to detach.
 */
package com.jalrovio.mofiin.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class LeaderBoardInvitedAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null once unbound, which is how a repeated unbind is caught.
     */
    private LeaderBoardInvitedAdapter.ViewHolder holder;

    public LeaderBoardInvitedAdapter$ViewHolder_ViewBinding(final LeaderBoardInvitedAdapter.ViewHolder holder, View target) {


        this.holder = holder;

        // Each lookup throws on a missing id or a view of the wrong type, so a row layout mismatch
        // fails when the holder is created.
        holder.tvInvitedCount = Utils.findRequiredViewAsType(target, R.id.invitedLeaderBoardItem_tvInvitedCount, "field 'tvInvitedCount'", TextView.class);
        holder.tvUsername = Utils.findRequiredViewAsType(target, R.id.invitedLeaderBoardItem_tvUsername, "field 'tvUsername'", TextView.class);
        holder.imgAvatar = Utils.findRequiredViewAsType(target, R.id.invitedLeaderBoardItem_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        LeaderBoardInvitedAdapter.ViewHolder target = this.holder;
        // Unbinding twice throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;


        target.tvInvitedCount = null;
        target.tvUsername = null;
        target.imgAvatar = null;

    }
}
