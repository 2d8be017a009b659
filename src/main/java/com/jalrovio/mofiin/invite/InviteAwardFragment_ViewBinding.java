/*
 * ButterKnife binding for InviteAwardFragment. On top of the base fragment binding, it puts the
 * required RecyclerView with id list_invite_award into recyclerView. unbind clears that field
 * before releasing the base bindings, and a second unbind throws because target is already null.
 */
package com.jalrovio.mofiin.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class InviteAwardFragment_ViewBinding extends BaseFragment_ViewBinding {
    private InviteAwardFragment target;

    public InviteAwardFragment_ViewBinding(InviteAwardFragment target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.list_invite_award, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        InviteAwardFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerView = null;
            super.unbind();
        }
    }
}
