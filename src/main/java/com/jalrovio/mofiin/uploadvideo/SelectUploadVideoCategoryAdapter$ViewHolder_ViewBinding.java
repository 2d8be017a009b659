/*
 * Fills the four views of a category row (thumbnail, name, description and point text) from the
 * row view when constructed, and nulls all four on unbind. Every lookup is required, so a layout
 * missing one of these ids fails at construction with the field named in the message. A second
 * unbind throws IllegalStateException.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class SelectUploadVideoCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectUploadVideoCategoryAdapter.ViewHolder target;

  public SelectUploadVideoCategoryAdapter$ViewHolder_ViewBinding(
      SelectUploadVideoCategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.uploadVideoCategoryItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.uploadVideoCategoryItem_tvName, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.uploadVideoCategoryItem_tvDescription, "field 'tvDescription'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.uploadVideoCategoryItem_tvPoint, "field 'tvPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectUploadVideoCategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgThumb = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvPoint = null;
  }
}
