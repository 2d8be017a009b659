/*
 * Wires six click targets in the pager fragment's layout to methods on the fragment and detaches
 * them again. Each view is found by id, stored in a field, and given a debouncing listener that
 * calls one fragment method. unbind removes every listener, then releases the base binding.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public final class NewArticleDetailsPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NewArticleDetailsPagerFragment target;

  /**
   * These six view fields exist so unbind can remove the listeners it set.
   */
  private View viewBtnBack;

  private View viewLnlShare;

  private View viewLnlInput;

  private View viewImgSend;

  private View viewImgAddBookmark;

  private View viewLnlComment;

  public NewArticleDetailsPagerFragment_ViewBinding(final NewArticleDetailsPagerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each lookup. findRequiredView throws if the id is absent from the
    // layout.
    View view;
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'backToPrevious$app_release'");
    viewBtnBack = view;
    // DebouncingOnClickListener ignores clicks after the first until the main thread runs its
    // posted re-enable, so a double tap runs the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listeners capture the constructor's target, not the field, so nulling the field
        // alone would not stop them calling the fragment.
        target.backToPrevious$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView_lnlShare, "method 'shareArticle$app_release'");
    viewLnlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareArticle$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView_lnlInput, "method 'showInputCommentBox'");
    viewLnlInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInputCommentBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentInputView_imgSend, "method 'sendComment$app_release'");
    viewImgSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAddBookmark, "method 'addBookmark$app_release'");
    viewImgAddBookmark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBookmark$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentView_lnlComment, "method 'onCommentClicked$app_release'");
    viewLnlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentClicked$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the reference to the fragment that the listener captured.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLnlShare.setOnClickListener(null);
    viewLnlShare = null;
    viewLnlInput.setOnClickListener(null);
    viewLnlInput = null;
    viewImgSend.setOnClickListener(null);
    viewImgSend = null;
    viewImgAddBookmark.setOnClickListener(null);
    viewImgAddBookmark = null;
    viewLnlComment.setOnClickListener(null);
    viewLnlComment = null;

    super.unbind();
  }
}
