/*
 * Binds the article-details pager fragment's layout to the fragment and wires six click targets to
 * fragment methods; unbind undoes all of it. The constructor looks up each view in source by
 * resource id and stores it in a fragment field. Where a view is also clickable, it is kept in a
 * local View field as well, so that unbind can later detach its listener. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.jalrovio.mofiin.article.ver1;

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

public class ArticleDetailsPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment while the binding is active; unbind sets it to null, and that null is how a
   * repeated unbind is caught.
   */
  private ArticleDetailsPagerFragment target;

  /**
   * Each View field keeps a view that received a click listener, so unbind can detach the listener
   * after the fragment's fields are cleared; four of them (share, info, input, comment) have no
   * matching fragment field at all.
   */
  private View viewBtnBack;

  private View viewBtnInfo;

  private View viewImgSend;

  private View viewLnlShare;

  private View viewLnlInput;

  private View viewLnlComment;

  public ArticleDetailsPagerFragment_ViewBinding(final ArticleDetailsPagerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's required lookups throw, quoting the description string, when the id is absent
    // or the view is of another type, so a layout missing any of these ids fails during binding.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.articleDetailPagerFragment_indicator, "field 'indicator'", MCirclePageIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.articleDetailPagerFragment_viewPager, "field 'viewPager'", ViewPager.class);
    target.actionBar = Utils.findRequiredViewAsType(source, R.id.articleDetailPagerFragment_actionBar, "field 'actionBar'", ViewGroup.class);
    // btnBack is both a field and a click target, so one lookup feeds the fragment field and
    // viewBtnBack.
    view = Utils.findRequiredView(source, R.id.articleDetailPagerFragment_btnBack, "field 'btnBack' and method 'backToPrevious'");
    target.btnBack = view;
    viewBtnBack = view;
    // The debouncing listener ignores repeat clicks that come before the main thread has run
    // again, so a rapid double tap calls backToPrevious once; every handler below behaves the same
    // way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToPrevious();
      }
    });
    target.indicatorContainer = Utils.findRequiredView(source, R.id.articleDetailPagerFragment_indicatorContainer, "field 'indicatorContainer'");
    target.vwShareSocial = Utils.findRequiredViewAsType(source, R.id.gameDetailActivity_vwShareSocial, "field 'vwShareSocial'", SocialShareViewFullScreen.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.commentInputView_edtInput, "field 'edtInput'", EditText.class);
    target.vwCommentInput = Utils.findRequiredView(source, R.id.articleDetailPagerFragment_vwCommentInput, "field 'vwCommentInput'");
    // imgSend is first found as a plain View, then castView checks that it is an ImageView and
    // throws if not; the uncast reference is what gets the listener.
    view = Utils.findRequiredView(source, R.id.commentInputView_imgSend, "field 'imgSend' and method 'sendComment'");
    target.imgSend = Utils.castView(view, R.id.commentInputView_imgSend, "field 'imgSend'", ImageView.class);
    viewImgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendComment();
      }
    });
    target.vwStatusBarPadding = Utils.findRequiredView(source, R.id.articleDetailPagerFragment_vwStatusBarPadding, "field 'vwStatusBarPadding'");
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.commentView_tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.vwCommentBox = Utils.findRequiredView(source, R.id.articleDetailPagerFragment_vwCommentBox, "field 'vwCommentBox'");
    target.vwFullscreen = Utils.findRequiredViewAsType(source, R.id.articleDetailPagerFragment_vwFullscreen, "field 'vwFullscreen'", FullscreenAdView.class);
    // From here on the views are only click targets, so the description names just a method and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.commentView_lnlShare, "method 'shareArticle'");
    viewLnlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareArticle();
      }
    });
    view = Utils.findRequiredView(source, R.id.articleDetailPagerFragment_btnInfo, "method 'showReadNewsInstruction'");
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showReadNewsInstruction();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView_lnlInput, "method 'showInputCommentBox'");
    viewLnlInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInputCommentBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView_lnlComment, "method 'onCommentClicked'");
    viewLnlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleDetailsPagerFragment target = this.target;
    // A second call finds target already null and throws instead of clearing again.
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
    target.vwStatusBarPadding = null;
    target.tvCommentCount = null;
    target.vwCommentBox = null;
    target.vwFullscreen = null;

    // Each anonymous listener captured target, so it is detached before its View field is dropped.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewImgSend.setOnClickListener(null);
    viewImgSend = null;
    viewLnlShare.setOnClickListener(null);
    viewLnlShare = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewLnlInput.setOnClickListener(null);
    viewLnlInput = null;
    viewLnlComment.setOnClickListener(null);
    viewLnlComment = null;

    // The superclass unbinds last, after this class has released its own references.
    super.unbind();
  }
}
