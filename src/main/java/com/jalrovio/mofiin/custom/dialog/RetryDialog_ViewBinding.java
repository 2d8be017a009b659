/*
 * Binds a RetryDialog to its layout: the message view is stored on tvMessage, and debounced clicks
 * on the retry button go to onRetryClick. unbind clears both and throws if run twice.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class RetryDialog_ViewBinding implements Unbinder {
  private RetryDialog target;

  private View viewBtnRetry;

  public RetryDialog_ViewBinding(final RetryDialog target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.retryDialog_tvMessage, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retryDialog_btnRetry, "method 'onRetryClick'");
    viewBtnRetry = view;
    // The debounce stops a quick double tap from calling onRetry twice for one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    RetryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;

    // Detaching the listener drops the button's reference to the dialog.
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
  }
}
