/*
 * Fills a ViewHolderItemNew's title, description and icon fields from the new-feature tile by ID,
 * and unbind nulls all three so the holder no longer holds the views.
 */
package com.jalrovio.mofiin.monetization;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class MonetizationAdapter$ViewHolderItemNew_ViewBinding implements Unbinder {
  private MonetizationAdapter.ViewHolderItemNew target;

  public MonetizationAdapter$ViewHolderItemNew_ViewBinding(MonetizationAdapter.ViewHolderItemNew target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type stops binding with an error
    // that quotes the field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.monetizationNewItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.monetizationNewItem_tvDes, "field 'tvDes'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.monetizationNewItem_imgIcon, "field 'imgIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MonetizationAdapter.ViewHolderItemNew target = this.target;
    // A null target means unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDes = null;
    target.imgIcon = null;
  }
}
