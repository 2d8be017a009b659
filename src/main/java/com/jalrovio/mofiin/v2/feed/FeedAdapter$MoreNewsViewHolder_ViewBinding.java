/*
 * Looks up the one required button of the more-news holder when built, and nulls it on unbind,
 * which is allowed only once.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FeedAdapter$MoreNewsViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.MoreNewsViewHolder target;

  public FeedAdapter$MoreNewsViewHolder_ViewBinding(FeedAdapter.MoreNewsViewHolder target,
      View source) {
    this.target = target;

    // Throws at construction if source has no view with this id or the view is not a Button.
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.MoreNew_btn, "field 'btnMore'", Button.class);
  }

  @Override
  public void unbind() {
    FeedAdapter.MoreNewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMore = null;
  }
}
