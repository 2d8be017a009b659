/*
 * Connects a category label holder to its single required text view, which is looked up by id when
 * built and cleared by unbind.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FeedAdapter$NewsCategoryLabelHolder_ViewBinding implements Unbinder {
  private FeedAdapter.NewsCategoryLabelHolder target;

  public FeedAdapter$NewsCategoryLabelHolder_ViewBinding(
      FeedAdapter.NewsCategoryLabelHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.newsCategoryLabel, "field 'label'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.NewsCategoryLabelHolder target = this.target;
    // Reaching here with a null holder means unbind already ran, so the binding cannot be reused
    // after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
