/*
 * Fills SampleVideoAdapter.ViewHolder.imgThumb from the item view's required thumbnail when
 * constructed and nulls it on unbind. A second unbind throws IllegalStateException because target
 * is already cleared.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class SampleVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SampleVideoAdapter.ViewHolder target;

  public SampleVideoAdapter$ViewHolder_ViewBinding(SampleVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.sampleVideoItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    SampleVideoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
  }
}
