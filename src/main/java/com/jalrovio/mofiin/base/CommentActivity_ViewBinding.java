/*
 * Connects CommentActivity's view fields to the views in its layout and sends their touch and
 * click events to the activity's handlers. The constructor looks up each id in source, and
 * findRequiredView fails with the quoted description if a view is missing. The superclass binds
 * the base activity's views first. unbind detaches every listener, nulls the activity's fields and
 * then unbinds the superclass. A second call to unbind throws.
 */
package com.jalrovio.mofiin.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Set to null by unbind. That null is what makes a repeated unbind throw.
   */
  private CommentActivity target;

  /**
   * These private references are kept apart from the activity's fields because three of the views
   * (input, send, comment) have no field on the activity. Without them unbind could not detach
   * those listeners.
   */
  private View commentBoxParentView;
  private View shareView;
  private View inputView;
  private View sendView;
  private View commentView;

  @SuppressLint("ClickableViewAccessibility")
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vwCommentInput = Utils.findRequiredView(source, R.id.commentActivity_vwCommentInput, "field 'vwCommentInput'");
      // The description names both the field and the handler, so a failed lookup says what depends
      // on this view.
      view = Utils.findRequiredView(source, R.id.commentActivity_vwCommentBoxParent, "field 'vwCommentBoxParent' and method 'onCommentSectionClicked'");
    target.vwCommentBoxParent = view;
    commentBoxParentView = view;
    // A touch listener is used instead of a click listener, so the boolean returned by
    // onCommentSectionClicked decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onCommentSectionClicked();
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.commentView_tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.edtInput = Utils.findRequiredViewAsType(source, R.id.commentInputView_edtInput, "field 'edtInput'", EditText.class);
      view = Utils.findRequiredView(source, R.id.commentView_lnlShare, "field 'lnlShare' and method 'shareArticle'");
    target.lnlShare = view;
    shareView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so one tap cannot start shareArticle
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareArticle();
      }
    });
      // No field on the activity holds this view; only the click is routed.
      view = Utils.findRequiredView(source, R.id.commentView_lnlInput, "method 'showInputCommentBox'");
      inputView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showInputCommentBox();
        }
      });
      view = Utils.findRequiredView(source, R.id.commentInputView_imgSend, "method 'sendComment'");
      sendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sendComment();
        }
      });
      view = Utils.findRequiredView(source, R.id.commentView_lnlComment, "method 'onCommentClicked'");
      commentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCommentClicked();
        }
      });
  }

  @Override
  public void unbind() {
    // A local copy is taken before the field is cleared, so the activity's fields can still be
    // nulled below.
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vwCommentInput = null;
    target.vwCommentBoxParent = null;
    target.tvCommentCount = null;
    target.edtInput = null;
    target.lnlShare = null;

      // Removing the listeners stops the views from keeping the listener objects, which refer to
      // the activity.
      commentBoxParentView.setOnTouchListener(null);
      commentBoxParentView = null;
      shareView.setOnClickListener(null);
      shareView = null;
      inputView.setOnClickListener(null);
      inputView = null;
      sendView.setOnClickListener(null);
      sendView = null;
      commentView.setOnClickListener(null);
      commentView = null;

    // The superclass is unbound last, after this class has cleared its own bindings.
    super.unbind();
  }
}
