/*
 * Fills a topic row holder's thumbnail, name, count, info container and follow button from the row
 * view, and nulls all five on unbind. It implements Unbinder directly, so there is no base binding
 * to call.
 */
package com.jalrovio.mofiin.v2.topic;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class TopicsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicsAdapter.ViewHolder target;

  public TopicsAdapter$ViewHolder_ViewBinding(TopicsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups: a row layout lacking any of these ids fails at bind time, and typed
    // lookups also fail if the view has another class.
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.topicItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.topicItem_tvName, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.topicItem_tvCount, "field 'tvCount'", TextView.class);
    target.lnlInfo = Utils.findRequiredView(source, R.id.topicItem_lnlInfo, "field 'lnlInfo'");
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.topicItem_btnFollow, "field 'btnFollow'", Button.class);
  }

  @Override
  public void unbind() {
    TopicsAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvName = null;
    target.tvCount = null;
    target.lnlInfo = null;
    target.btnFollow = null;
  }
}
