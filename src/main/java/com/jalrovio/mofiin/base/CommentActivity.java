/*
 * Manages the comment bar of an activity: a badge with the comment count, a share action, and a
 * text input that appears on tap and fades out when hidden. The views and their click and touch
 * handlers are attached by CommentActivity_ViewBinding, so every method here needs that binding in
 * place first. Showing the input resets its alpha and opens the keyboard. Hiding it closes the
 * keyboard and runs a fade that ends with the input GONE.
 */
package com.jalrovio.mofiin.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class CommentActivity extends BaseActivity {

  @BindView(R.id.commentActivity_vwCommentInput)
  public View vwCommentInput;

  @BindView(R.id.commentActivity_vwCommentBoxParent)
  public View vwCommentBoxParent;

  @BindView(R.id.commentView_tvCommentCount)
  public TextView tvCommentCount;

  @BindView(R.id.commentInputView_edtInput)
  public EditText edtInput;

  @BindView(R.id.commentView_lnlShare)
  public View lnlShare;

  /**
   * Holds the last value passed to setInputVisible. It is written before any animation starts, so
   * it shows the requested state even while a fade is still running.
   */
  protected boolean inputVisible;

  public void displayCommentCount(int count) {
    tvCommentCount.setVisibility(View.VISIBLE);
    tvCommentCount.setText(NumberUtils.formatCompact(count));
  }

  /**
   * Returning true consumes every touch on the box parent, so touches stop here and do not reach
   * views underneath.
   */
  @OnTouch(R.id.commentActivity_vwCommentBoxParent)
  public boolean onCommentSectionClicked() {
    return true;
  }

  /**
   * A null job or a zero count uses INVISIBLE rather than GONE, so the badge keeps its space. For
   * example, 0 hides the badge, while 5 shows it with NumberUtils' formatting of 5.
   */
  public void updateCommentCount(Job job) {
    if (job == null || job.getCommentCount() == 0) {
      tvCommentCount.setVisibility(View.INVISIBLE);
    } else {
      tvCommentCount.setVisibility(View.VISIBLE);
      tvCommentCount.setText(NumberUtils.formatCompact(job.getCommentCount()));
    }
  }

  /**
   * Only hiding is animated here: a 100 ms fade to alpha 0, after which the view is set GONE.
   * Showing is done by showInputCommentBox.
   */
  public void setInputVisible(boolean visible) {
    inputVisible = visible;
    if (!visible) {
      vwCommentInput.animate().setDuration(100).alpha(0).setListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          // The field can already be null when the fade ends, because unbind clears it.
          if (vwCommentInput != null) {
            vwCommentInput.setVisibility(View.GONE);
            vwCommentInput.clearAnimation();
          }
        }
      });
    }
  }

  protected void closeAndRate() {
    // On each keyboard change the flag is updated. Only a close, which passes false, actually
    // fades the input out.
    net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.setEventListener(this, isOpen -> {
      setInputVisible(isOpen);
    });
  }

  /**
   * The keyboard is hidden first, then the input fades.
   */
  public void hideCommentInput() {
    TextHelper.hideKeyboard(this);
    setInputVisible(false);
  }

  public void clearInput() {
    edtInput.setText("");
  }

  @OnClick(R.id.commentInputView_imgSend)
  public void sendComment() {
  }

  @OnClick(R.id.commentView_lnlShare)
  public void shareArticle() {
  }

  @OnClick(R.id.commentView_lnlInput)
  public void showInputCommentBox() {
    vwCommentInput.setVisibility(View.VISIBLE);
    // A previous hide leaves alpha at 0. Without this reset the view would be VISIBLE but fully
    // transparent.
    vwCommentInput.setAlpha(1);
    edtInput.requestFocus();
    TextHelper.showKeyboard(this);
  }

  @OnClick(R.id.commentView_lnlComment)
  public void onCommentClicked() {
  }
}
