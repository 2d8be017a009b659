/*
 * Wires the topic row holder to its layout: the constructor looks up each required child view by
 * id in the given root, checks its type where one is given, and stores it in the matching holder
 * field. Unbind later clears every one of those fields and drops the held holder reference, so a
 * holder is bound and released exactly once.
 */
package com.jalrovio.mofiin.v2.feed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FeedTopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedTopicAdapter.ViewHolder target;

  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here at construction
   * rather than later when the holder is used.
   */
  public FeedTopicAdapter$ViewHolder_ViewBinding(FeedTopicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.feedTopicItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.feedTopicItem_tvName, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.feedTopicItem_tvCount, "field 'tvCount'", TextView.class);
    target.lnlInfo = Utils.findRequiredView(source, R.id.feedTopicItem_lnlInfo, "field 'lnlInfo'");
    target.btnPlaceHolder = Utils.findRequiredView(source, R.id.feedTopicItem_btnPlaceHolder, "field 'btnPlaceHolder'");
    target.imgPlaceHolder = Utils.findRequiredView(source, R.id.feedTopicItem_imgPlaceHolder, "field 'imgPlaceHolder'");
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.feedTopicItem_btnFollow, "field 'btnFollow'", Button.class);
  }

  @Override
  public void unbind() {
    FeedTopicAdapter.ViewHolder target = this.target;
    // A second unbind call finds the reference already cleared and throws, so callers must unbind
    // each binding only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvName = null;
    target.tvCount = null;
    target.lnlInfo = null;
    target.btnPlaceHolder = null;
    target.imgPlaceHolder = null;
    target.btnFollow = null;
  }
}
