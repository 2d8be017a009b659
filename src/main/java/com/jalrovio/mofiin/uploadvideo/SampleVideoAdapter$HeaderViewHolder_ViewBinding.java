/*
 * Fills HeaderViewHolder.tvUploadVideo from the required header view when constructed and nulls it
 * on unbind. It has no base binding to chain to, and a second unbind throws IllegalStateException.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SampleVideoAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SampleVideoAdapter.HeaderViewHolder target;

  public SampleVideoAdapter$HeaderViewHolder_ViewBinding(SampleVideoAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.tvUploadVideo = Utils.findRequiredViewAsType(source, R.id.updateVideoHeaderView_tvUploadVideo, "field 'tvUploadVideo'", TextView.class);
  }

  @Override
  public void unbind() {
    SampleVideoAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUploadVideo = null;
  }
}
