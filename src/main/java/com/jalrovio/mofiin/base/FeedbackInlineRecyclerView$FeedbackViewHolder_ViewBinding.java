/*
 * Fills FeedbackViewHolder's feedback row by looking up each id: the title, two option labels, two
 * close icons, the thank-you panel and the question panel. unbind sets them back to null. Click
 * listeners are not set here, because FeedbackInlineRecyclerView attaches them in bindItem.
 */
package com.jalrovio.mofiin.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FeedbackInlineRecyclerView$FeedbackViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private FeedbackInlineRecyclerView.FeedbackViewHolder target;

  public FeedbackInlineRecyclerView$FeedbackViewHolder_ViewBinding(FeedbackInlineRecyclerView.FeedbackViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.feedbackItem_tvTitle, "field 'tvTitle'", TextView.class);
    // Each text view is cast to TextView, and the lookup fails if the id is missing or has another
    // type.
    target.tvOption1 = Utils.findRequiredViewAsType(source, R.id.feedbackItem_tvOption1, "field 'tvOption1'", TextView.class);
    target.tvOption2 = Utils.findRequiredViewAsType(source, R.id.feedbackItem_tvOption2, "field 'tvOption2'", TextView.class);
    target.imgClose1 = Utils.findRequiredViewAsType(source, R.id.feedbackItem_imgClose1, "field 'imgClose1'", ImageView.class);
    target.imgClose2 = Utils.findRequiredViewAsType(source, R.id.feedbackItem_imgClose2, "field 'imgClose2'", ImageView.class);
    // The two panels are bound as plain View with no cast. FeedbackInlineRecyclerView swaps their
    // visibility after an answer is chosen.
    target.lnlThankForFeedback = Utils.findRequiredView(source, R.id.feedbackItem_lnlThankForFeedback, "field 'lnlThankForFeedback'");
    target.lnlQuestion = Utils.findRequiredView(source, R.id.feedbackItem_lnlQuestion, "field 'lnlQuestion'");
  }

  @Override
  public void unbind() {
    FeedbackInlineRecyclerView.FeedbackViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOption1 = null;
    target.tvOption2 = null;
    target.imgClose1 = null;
    target.imgClose2 = null;
    target.lnlThankForFeedback = null;
    target.lnlQuestion = null;
  }
}
