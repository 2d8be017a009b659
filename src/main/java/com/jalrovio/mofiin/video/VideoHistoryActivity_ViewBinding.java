/*
 * Assigns VideoHistoryActivity's actionBar and root from views found by id, and Utils throws if
 * either is missing. unbind nulls both, then defers to the base binding, and throws if called a
 * second time.
 */
package com.jalrovio.mofiin.video;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class VideoHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoHistoryActivity target;

  public VideoHistoryActivity_ViewBinding(VideoHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.actionBar = Utils.findRequiredView(source, R.id.videoHistoryFragment_actionBar, "field 'actionBar'");
    target.root = Utils.findRequiredView(source, R.id.videoHistoryFragment_root, "field 'root'");
  }

  @Override
  public void unbind() {
    VideoHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBar = null;
    target.root = null;

    super.unbind();
  }
}
