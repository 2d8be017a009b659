/*
 * ButterKnife binding for a tag: the constructor finds the required tag TextView, casts it into
 * the target's tvTag field and routes its debounced clicks to onTagClicked. unbind clears both the
 * field and the listener, and throws if it is called twice.
 */
package com.jalrovio.mofiin.custom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class TagView_ViewBinding implements Unbinder {
  private TagView target;

  private View viewTvTag;

  public TagView_ViewBinding(final TagView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tagView_tvTag, "field 'tvTag' and method 'onTagClicked'");
    target.tvTag = Utils.castView(view, R.id.tagView_tvTag, "field 'tvTag'", TextView.class);
    viewTvTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TagView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;

    // The view is held in this binding because target.tvTag was already set to null above.
    viewTvTag.setOnClickListener(null);
    viewTvTag = null;
  }
}
