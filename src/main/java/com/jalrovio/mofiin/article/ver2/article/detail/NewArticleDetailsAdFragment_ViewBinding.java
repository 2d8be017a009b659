/*
 * Binds the ad fragment's annotated view fields to views from its layout and clears them again.
 * The constructor looks each view up by id and fails if one is missing or of the wrong type.
 * unbind nulls every field, after which the fragment must not touch them.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class NewArticleDetailsAdFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewArticleDetailsAdFragment target;

  /**
   * findRequiredViewAsType throws when an id is absent, so the layout must contain all seven
   * views.
   */
  public NewArticleDetailsAdFragment_ViewBinding(NewArticleDetailsAdFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mediaView = Utils.findRequiredViewAsType(source, R.id.articleDetailAd_mediaView, "field 'mediaView'", MediaView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleDetailAd_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.articleDetailAd_tvDescription, "field 'tvDescription'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.articleDetailAd_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.articleDetailAd_btnAction, "field 'btnAction'", Button.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.articleDetailAd_adChoicesContainer, "field 'adChoicesContainer'", ViewGroup.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.articleDetailAd_root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NewArticleDetailsAdFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaView = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.imgAvatar = null;
    target.btnAction = null;
    target.adChoicesContainer = null;
    target.root = null;

    // The base binding is released last, after this class's fields.
    super.unbind();
  }
}
