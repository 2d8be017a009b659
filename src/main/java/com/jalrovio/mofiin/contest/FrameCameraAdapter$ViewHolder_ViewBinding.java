/*
 * Connects FrameCameraAdapter.ViewHolder to its item layout by looking up the frame image view and
 * storing it in the holder. unbind clears that reference and may be called only once.
 */
package com.jalrovio.mofiin.contest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FrameCameraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FrameCameraAdapter.ViewHolder target;

  public FrameCameraAdapter$ViewHolder_ViewBinding(FrameCameraAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at bind time if the layout lacks frameCameraItem_imgFrame or it is not a
    // SimpleDraweeView. The quoted field name is used in that error message.
    target.imgFrame = Utils.findRequiredViewAsType(source, R.id.frameCameraItem_imgFrame, "field 'imgFrame'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    FrameCameraAdapter.ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFrame = null;
  }
}
