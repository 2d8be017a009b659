/*
 * Binds the four TextViews of one InviteAwardAdapter row (level, friends, mofi and exp) from the
 * row's view into the ViewHolder's public fields. Utils.findRequiredViewAsType fails when an id is
 * absent or has the wrong type. unbind nulls the holder reference before clearing the four fields,
 * so a second call throws.
 */
package com.jalrovio.mofiin.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class InviteAwardAdapter$ViewHolder_ViewBinding implements Unbinder {
    private InviteAwardAdapter.ViewHolder holder;

    public InviteAwardAdapter$ViewHolder_ViewBinding(InviteAwardAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        holder.inviteAward_level = (TextView) Utils.findRequiredViewAsType(source, R.id.inviteAward_level, "field 'inviteAward_level'", TextView.class);
        holder.inviteAward_friends = (TextView)Utils.findRequiredViewAsType(source, R.id.inviteAward_friends, "field 'inviteAward_friends'", TextView.class);
        holder.inviteAward_mofi = (TextView)Utils.findRequiredViewAsType(source, R.id.inviteAward_mofi, "field 'inviteAward_mofi'", TextView.class);
        holder.inviteAward_exp = (TextView)Utils.findRequiredViewAsType(source, R.id.inviteAward_exp, "field 'inviteAward_exp'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteAwardAdapter.ViewHolder holder = this.holder;
        if(holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.holder = null;
            holder.inviteAward_level = null;
            holder.inviteAward_friends = null;
            holder.inviteAward_mofi = null;
            holder.inviteAward_exp = null;
        }
    }
}
