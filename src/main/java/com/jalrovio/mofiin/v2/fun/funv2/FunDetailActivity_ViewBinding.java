/*
 * Fills FunDetailActivity's view fields from a source view: the action bar, the content container
 * and the share view, which is checked to be a SocialShareViewFullScreen. It delegates the
 * inherited fields to the parent binding.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.CommentActivity_ViewBinding;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;

public class FunDetailActivity_ViewBinding extends CommentActivity_ViewBinding {
    private FunDetailActivity target;

    /**
     * Each lookup is required, so a missing id fails here rather than later in the activity.
     */
    public FunDetailActivity_ViewBinding(FunDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.actionBar = Utils.findRequiredView(source, R.id.commentActivity_actionBar, "field 'actionBar'");
        target.vwContentContainer = Utils.findRequiredView(source, R.id.commentActivity_vwContentContainer, "field 'vwContentContainer'");
        target.vwShareSocial = Utils.findRequiredViewAsType(source, R.id.commentActivity_vwShareSocial, "field 'vwShareSocial'", SocialShareViewFullScreen.class);
    }

    @Override
    public void unbind() {
        FunDetailActivity target = this.target;
        // A second unbind throws, because the target is dropped on the first call; fields are
        // cleared before the parent binding is unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.vwContentContainer = null;
        target.vwShareSocial = null;

        super.unbind();
    }
}
