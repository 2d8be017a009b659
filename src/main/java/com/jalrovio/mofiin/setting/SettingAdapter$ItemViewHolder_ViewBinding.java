/*
 * Looks up the title, icon and new-badge views of a plain settings row and stores them in the item
 * holder's fields. unbind reverses this: it clears its own target reference first, then nulls all
 * three fields.
 */
package com.jalrovio.mofiin.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SettingAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.ItemViewHolder target;

  public SettingAdapter$ItemViewHolder_ViewBinding(SettingAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // All three ids are required, so a layout missing any of them fails at bind time, before the
    // adapter ever touches the fields.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.settingItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.settingItem_imgIcon, "field 'imgIcon'", ImageView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.settingItem_tvNew, "field 'tvNew'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAdapter.ItemViewHolder target = this.target;
    // Nulling target before the fields makes a repeated unbind throw instead of clearing fields
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgIcon = null;
    target.tvNew = null;
  }
}
