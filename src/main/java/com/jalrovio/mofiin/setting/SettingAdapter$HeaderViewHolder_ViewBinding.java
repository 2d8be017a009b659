/*
 * Connects a header holder's tvHeader field to the sectionItem_tvHeader TextView inside a row, and
 * releases it again. The constructor does the lookup, and unbind clears the field.
 */
package com.jalrovio.mofiin.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SettingAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SettingAdapter.HeaderViewHolder target;

  public SettingAdapter$HeaderViewHolder_ViewBinding(SettingAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.sectionItem_tvHeader, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAdapter.HeaderViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
