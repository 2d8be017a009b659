/*
 * ButterKnife binding for the share row: each of five image views gets a debouncing click listener
 * that calls the matching share method on the target. Only the 'more' image is also stored in a
 * target field. References to all five views stay in this binding, so unbind can remove every
 * listener even though the target holds just one of the views.
 */
package com.jalrovio.mofiin.custom;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SocialShareView_ViewBinding implements Unbinder {
  private SocialShareView target;

  private View viewImgMore;

  private View viewImgZalo;

  private View viewImgMsg;

  private View viewImgFb;

  private View viewImgCopyLink;

  public SocialShareView_ViewBinding(final SocialShareView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.shareSocialView_imgMore, "field 'imgMore' and method 'shareMore'");
    target.imgMore = Utils.castView(view, R.id.shareSocialView_imgMore, "field 'imgMore'", ImageView.class);
    viewImgMore = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap runs one share action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMore();
      }
    });
    // The Zalo, message and Facebook handlers receive the tapped view, while shareMore and
    // onCopyLinkClick take no argument.
    view = Utils.findRequiredView(source, R.id.shareSocialView_imgZalo, "method 'onShareClickZalo'");
    viewImgZalo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClickZalo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSocialView_imgMsg, "method 'onShareClickMsg'");
    viewImgMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClickMsg(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSocialView_imgFb, "method 'onFbClick'");
    viewImgFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSocialView_imgCopyLink, "method 'onCopyLinkClick'");
    viewImgCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyLinkClick();
      }
    });
  }

  @Override
  public void unbind() {
    SocialShareView target = this.target;
    // A second unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMore = null;

    // The four method-only views are reachable only through these fields, so this is the one place
    // where their listeners are removed.
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewImgZalo.setOnClickListener(null);
    viewImgZalo = null;
    viewImgMsg.setOnClickListener(null);
    viewImgMsg = null;
    viewImgFb.setOnClickListener(null);
    viewImgFb = null;
    viewImgCopyLink.setOnClickListener(null);
    viewImgCopyLink = null;
  }
}
