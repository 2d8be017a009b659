/*
 * ButterKnife binding for VideoActivity. The constructor finds both views in source and fails if
 * either id is missing. unbind clears the views and may run only once.
 */
package com.jalrovio.mofiin.v2.video;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class VideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoActivity target;

  public VideoActivity_ViewBinding(VideoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.actionBar = Utils.findRequiredView(source, R.id.videosActivity_actionBar, "field 'actionBar'");
    target.root = Utils.findRequiredView(source, R.id.videosActivity_vwRoot, "field 'root'");
  }

  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw the IllegalStateException above.
    this.target = null;

    target.actionBar = null;
    target.root = null;

    super.unbind();
  }
}
