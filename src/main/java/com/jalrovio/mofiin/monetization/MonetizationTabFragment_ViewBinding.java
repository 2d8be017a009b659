/*
 * Binds the fragment's feature list and user info views by ID after the base class binds its own
 * views. Unbind clears these two before handing off to the base unbind.
 */
package com.jalrovio.mofiin.monetization;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.UserInfoView;

public class MonetizationTabFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MonetizationTabFragment target;

  public MonetizationTabFragment_ViewBinding(MonetizationTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups are required and fail with the field name if the layout lacks either ID or
    // gives another type.
    target.rclFeatures = Utils.findRequiredViewAsType(source, R.id.monetizationTabFragment_rclFeatures, "field 'rclFeatures'", RecyclerView.class);
    target.vwUserInfo = Utils.findRequiredViewAsType(source, R.id.monetizationTabFragment_userInfo, "field 'vwUserInfo'", UserInfoView.class);
  }

  @Override
  public void unbind() {
    MonetizationTabFragment target = this.target;
    // A second unbind throws here, before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclFeatures = null;
    target.vwUserInfo = null;

    super.unbind();
  }
}
