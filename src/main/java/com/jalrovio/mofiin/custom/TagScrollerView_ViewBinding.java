/*
 * ButterKnife binding that fills the tag scroller's container field with the required LinearLayout
 * from the source view and clears it on unbind. A missing or wrongly typed view makes the
 * constructor throw.
 */
package com.jalrovio.mofiin.custom;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class TagScrollerView_ViewBinding implements Unbinder {
  private TagScrollerView target;

  public TagScrollerView_ViewBinding(TagScrollerView target, View source) {
    this.target = target;

    target.lnlContainer = Utils.findRequiredViewAsType(source, R.id.tagScrollerView_lnlContainer, "field 'lnlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TagScrollerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnlContainer = null;
  }
}
