/*
 * Wires FeedbackDialog to its layout. It fills the options-list and title fields, and it routes
 * clicks from the close icon and the answer-later text to the same closeDialog handler. Both
 * clickable views are kept so that unbind can remove their listeners after clearing the dialog's
 * fields.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class FeedbackDialog_ViewBinding implements Unbinder {
  private FeedbackDialog target;

  private View viewClose;

  private View viewAnswerLater;

  public FeedbackDialog_ViewBinding(final FeedbackDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in the error.
    target.rclOptions = Utils.findRequiredViewAsType(source, R.id.feedbackDialog_rclOptions, "field 'rclOptions'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.feedbackDialog_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedbackDialog_imgClose, "method 'closeDialog'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    // A second view uses the same handler, so either control closes the dialog.
    view = Utils.findRequiredView(source, R.id.feedbackDialog_tvAnswerLater, "method 'closeDialog'");
    viewAnswerLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackDialog target = this.target;
    // A repeated unbind throws instead of nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rclOptions = null;
    target.tvTitle = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewAnswerLater.setOnClickListener(null);
    viewAnswerLater = null;
  }
}
