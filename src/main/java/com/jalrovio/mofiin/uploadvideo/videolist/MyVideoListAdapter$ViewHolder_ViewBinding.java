/*
 * Binds the row holder's nine view fields to views looked up by id in an inflated row, and clears
 * them on unbind. Each lookup uses Butter Knife's required-view helpers, which throw when the id
 * is missing from the layout or the view has the wrong type, so a layout that does not match fails
 * when the row is created. unbind may run only once per binding.
 */
package com.jalrovio.mofiin.uploadvideo.videolist;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class MyVideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyVideoListAdapter.ViewHolder target;

  public MyVideoListAdapter$ViewHolder_ViewBinding(MyVideoListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string passed with each lookup is used only to word the exception when the
    // view cannot be found.
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.myVideoItem_imgEdit, "field 'imgEdit'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.myVideoItem_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.myVideoItem_tvTime, "field 'tvTime'", TextView.class);
    target.tvUploadStatus = Utils.findRequiredViewAsType(source, R.id.myVideoItem_tvStatus, "field 'tvUploadStatus'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.myVideoItem_tvPoint, "field 'tvPoint'", TextView.class);
    // lnlRejected is bound as a plain View with no cast, so any view type in the layout fits.
    target.lnlRejected = Utils.findRequiredView(source, R.id.myVideoItem_lnlRejected, "field 'lnlRejected'");
    target.imgThumb = Utils.findRequiredViewAsType(source, R.id.myVideoItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.myVideoItem_progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.myVideoItem_tvDuration, "field 'tvDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    MyVideoListAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws here instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgEdit = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvUploadStatus = null;
    target.tvPoint = null;
    target.lnlRejected = null;
    target.imgThumb = null;
    target.progressBar = null;
    target.tvDuration = null;
  }
}
