/*
 * Binds the title and content TextViews of a referral level row into the fields of
 * InviteFragment.Adapter; both views must exist in the given row view. The adapter binds again for
 * each row it shows, so these fields point at the row bound most recently. unbind clears them and
 * throws if called a second time.
 */
package com.jalrovio.mofiin.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class InviteFragment$Adapter_ViewBinding implements Unbinder {
  private InviteFragment.Adapter target;

  public InviteFragment$Adapter_ViewBinding(InviteFragment.Adapter target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.referralLevelDetailsFragment_tvContent, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.referralLevelDetailsFragment_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteFragment.Adapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
  }
}
