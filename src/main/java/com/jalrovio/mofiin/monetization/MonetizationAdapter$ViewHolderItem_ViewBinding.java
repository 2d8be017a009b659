/*
 * Fills a ViewHolderItem's title, description, icon and status fields from the regular tile by ID.
 * Unbind clears all four and can run only once per binding.
 */
package com.jalrovio.mofiin.monetization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class MonetizationAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private MonetizationAdapter.ViewHolderItem target;

  public MonetizationAdapter$ViewHolderItem_ViewBinding(MonetizationAdapter.ViewHolderItem target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.monetizationItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.monetizationItem_tvDes, "field 'tvDes'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.monetizationItem_imgIcon, "field 'imgIcon'", ImageView.class);
    // vwStatus is a plain View, so findRequiredView returns it without checking it against a
    // widget class.
    target.vwStatus = Utils.findRequiredView(source, R.id.monetizationItem_vwStatus, "field 'vwStatus'");
  }

  @Override
  public void unbind() {
    MonetizationAdapter.ViewHolderItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the null check above and
    // throws.
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.imgIcon = null;
    target.vwStatus = null;
  }
}
