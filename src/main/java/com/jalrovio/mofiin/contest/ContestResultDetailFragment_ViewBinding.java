/*
 * Connects ContestResultDetailFragment's fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, casts it to the field's type and attaches
 * debounced click listeners, and unbind undoes all of it. Views that carry listeners are also kept
 * here, so unbind can detach the listeners after the fragment's references are cleared. The base
 * binding is set up first and released last.
 */
package com.jalrovio.mofiin.contest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;

public class ContestResultDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContestResultDetailFragment target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View imgCoverView;

  private View imgPlayView;

  /**
   * The share button is bound only for its click, so this field is the only reference to it.
   */
  private View imgShareView;

  public ContestResultDetailFragment_ViewBinding(final ContestResultDetailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails with the quoted description when the id is missing, which names the
    // field or method that could not be bound.
    target.rootView = Utils.findRequiredView(source, R.id.contestResultFragment_rootView, "field 'rootView'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.contestResultFragment_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.contestResultFragment_tvUsername, "field 'tvUsername'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.contestResultFragment_tvTime, "field 'tvTime'", TextView.class);
    View view;
    // The cover and the play icon both route to onPlayClick, so a tap on either opens the same
    // media.
    view = Utils.findRequiredView(source, R.id.contestResultFragment_imgCover, "field 'imgCover' and method 'onPlayClick'");
    target.imgCover = Utils.castView(view, R.id.contestResultFragment_imgCover, "field 'imgCover'", SimpleDraweeView.class);
    imgCoverView = view;
    // A debounced listener, so rapid repeated taps do not each trigger a call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contestResultFragment_imgPlay, "field 'imgPlay' and method 'onPlayClick'");
    target.imgPlay = Utils.castView(view, R.id.contestResultFragment_imgPlay, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlayClick();
      }
    });
    target.tvContestName = Utils.findRequiredViewAsType(source, R.id.contestResultFragment_tvContestName, "field 'tvContestName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.contestResultFragment_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvVoteCount = Utils.findRequiredViewAsType(source, R.id.contestResultFragment_tvVoteCount, "field 'tvVoteCount'", TextView.class);
    target.vwShareSocial = Utils.findRequiredViewAsType(source, R.id.contestResultFragment_vwShareSocial, "field 'vwShareSocial'", SocialShareViewFullScreen.class);
    view = Utils.findRequiredView(source, R.id.contestResultFragment_imgShare, "method 'onShareClick'");
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContestResultDetailFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imgAvatar = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.imgCover = null;
    target.imgPlay = null;
    target.tvContestName = null;
    target.tvTitle = null;
    target.tvVoteCount = null;
    target.vwShareSocial = null;

    // The listeners capture the fragment, so removing them stops these views from holding on to
    // it.
    imgCoverView.setOnClickListener(null);
    imgCoverView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;

    // Base bindings are released last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
