/*
 * Connects an InviteFragment to its inflated layout. The constructor fills the fragment's view
 * fields and routes clicks on the invite-role view to onInviteRoleClick, and unbind undoes both
 * steps. The base binding is set up first and released last. unbind may run only once, and after
 * it the fragment's view fields are null.
 */
package com.jalrovio.mofiin.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.SocialShareView;

public class InviteFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private InviteFragment target;
    /**
     * Kept so unbind can detach the click listener, since the fragment stores no field for this
     * view.
     */
    private View viewInviteRole;

    public InviteFragment_ViewBinding(final InviteFragment target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing from source or the view has another type, so a
        // layout change fails here at bind time rather than later.
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.inviteFragment_edtCode, "field 'tvCode'", TextView.class);
        target.socialShareView = Utils.findRequiredViewAsType(source, R.id.inviteFragment_socialShareView, "field 'socialShareView'", SocialShareView.class);
        target.tvReferralTitle = Utils.findRequiredViewAsType(source, R.id.inviteFragment_tvReferralLevelsTitle, "field 'tvReferralTitle'", TextView.class);
        target.rcvReferralDetails = Utils.findRequiredViewAsType(source, R.id.inviteFragment_rcvReferralDetails, "field 'rcvReferralDetails'", RecyclerView.class);
        target.viewReferralLevel = Utils.findRequiredView(source, R.id.inviteFragment_viewReferralLevel, "field 'viewReferralLevel'");
        viewInviteRole = Utils.findRequiredView(source, R.id.inviteFragment_tvInviteRole, "method 'onInviteRoleClick'");
        // The debouncing listener drops rapid repeat clicks, so a double tap does not run
        // onInviteRoleClick twice.
        viewInviteRole.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInviteRoleClick();
            }
        });
    }

    @Override
    public void unbind() {
        InviteFragment target = this.target;
        // Calling unbind twice is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.tvCode = null;
        target.socialShareView = null;
        target.tvReferralTitle = null;
        target.rcvReferralDetails = null;
        target.viewReferralLevel = null;

        // Removing the listener drops its captured reference to the fragment, so a view that
        // outlives the binding does not keep the fragment reachable.
        viewInviteRole.setOnClickListener(null);
        viewInviteRole = null;

        // The base class is released after this class's own fields, in the reverse of construction
        // order.
        super.unbind();
    }
}
