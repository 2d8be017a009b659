/*
 * ButterKnife binder that assigns BookmarkActivity's actionBar and root views from the layout and
 * clears them on unbind. The base class binding runs first in both directions.
 */
package com.jalrovio.mofiin.v2.bookmark;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class BookmarkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BookmarkActivity target;

  public BookmarkActivity_ViewBinding(BookmarkActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is missing from the layout, naming the field in the
    // message.
    target.actionBar = Utils.findRequiredView(source, R.id.bookmarkActivity_actionBar, "field 'actionBar'");
    target.root = Utils.findRequiredView(source, R.id.bookmarkActivity_root, "field 'root'");
  }

  @Override
  public void unbind() {
    BookmarkActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.root = null;

    super.unbind();
  }
}
