/*
 * Connects the views of the inflated layout to FunDetailsPagerFragment's fields and click methods,
 * and later disconnects them. The constructor looks up each view by id, stores it in the matching
 * field and, for the five clickable views, keeps its own reference and installs a listener that
 * calls the fragment's method. unbind clears every field, removes the listeners and drops the
 * target, so a second unbind throws. Fragment code that runs after unbind, such as the animation
 * end listeners, sees null fields.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.FullscreenAdView;
import com.jalrovio.mofiin.custom.MCirclePageIndicator;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;

public class FunDetailsPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private FunDetailsPagerFragment target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the fragment's fields
   * are nulled; three of them have no field on the fragment.
   */
  private View viewBtnBack;

  private View viewImgSend;

  private View viewShare;

  private View viewInput;

  private View viewComment;

  public FunDetailsPagerFragment_ViewBinding(final FunDetailsPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    // Temporary holder for views that get both a field and a click listener.
    View view;
    target.indicator = Utils.findRequiredViewAsType(source, R.id.funDetailPagerFragment_indicator, "field 'indicator'", MCirclePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.funDetailPagerFragment_viewPager, "field 'viewPager'", ViewPager.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.funDetailPagerFragment_actionBar, "field 'actionBar'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.funDetailPagerFragment_btnBack, "field 'btnBack' and method 'backToPrevious'");
    target.btnBack = view;
    viewBtnBack = view;
    // The debouncing listener passes a click on to backToPrevious and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToPrevious();
      }
    });
    target.indicatorContainer = Utils.findRequiredView(source, R.id.funDetailPagerFragment_indicatorContainer, "field 'indicatorContainer'");
    target.vwShareSocial = Utils.findRequiredViewAsType(source, R.id.funDetailActivity_vwShareSocial, "field 'vwShareSocial'", SocialShareViewFullScreen.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.commentInputView_edtInput, "field 'edtInput'", EditText.class);
    target.vwCommentInput = Utils.findRequiredView(source, R.id.funDetailPagerFragment_vwCommentInput, "field 'vwCommentInput'");
    // Looked up as a plain View because it also gets a listener, then cast separately to ImageView
    // for the field.
    view = Utils.findRequiredView(source, R.id.commentInputView_imgSend, "field 'imgSend' and method 'sendComment'");
    target.imgSend = Utils.castView(view, R.id.commentInputView_imgSend, "field 'imgSend'", ImageView.class);
    viewImgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.commentView_tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.vwCommentBox = Utils.findRequiredView(source, R.id.funDetailPagerFragment_vwCommentBox, "field 'vwCommentBox'");
    target.vwFullscreen = Utils.findRequiredViewAsType(source, R.id.funDetailPagerFragment_vwFullscreen, "field 'vwFullscreen'", FullscreenAdView.class);
    // Bound only for its click method; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.commentView_lnlShare, "method 'shareArticle'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView_lnlInput, "method 'showInputCommentBox'");
    viewInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInputCommentBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView_lnlComment, "method 'onCommentClicked'");
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FunDetailsPagerFragment target = this.target;
    // Guards against a second unbind, which would otherwise fail on already-nulled listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
    target.actionBar = null;
    target.btnBack = null;
    target.indicatorContainer = null;
    target.vwShareSocial = null;
    target.edtInput = null;
    target.vwCommentInput = null;
    target.imgSend = null;
    target.tvCommentCount = null;
    target.vwCommentBox = null;
    target.vwFullscreen = null;

    // Listeners are removed so the views no longer call into the fragment after unbind.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewImgSend.setOnClickListener(null);
    viewImgSend = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewInput.setOnClickListener(null);
    viewInput = null;
    viewComment.setOnClickListener(null);
    viewComment = null;

    // The base class unbinds after this class has cleared its own fields.
    super.unbind();
  }
}
