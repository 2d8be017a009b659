/*
 * Binds the code and title text views of ReceivedLuckyCodeDialog and sends its close and share
 * buttons to onCloseClick and shareFacebook. The two button views are kept here so unbind can
 * detach their listeners after it nulls the dialog's fields. A second unbind throws.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ReceivedLuckyCodeDialog_ViewBinding implements Unbinder {
  private ReceivedLuckyCodeDialog target;

  private View viewBtnClose;

  private View viewBtnShare;

  public ReceivedLuckyCodeDialog_ViewBinding(final ReceivedLuckyCodeDialog target, View source) {
    this.target = target;

    View view;
    // Both text views must exist in the inflated layout with these ids and be TextViews, or
    // binding fails with the quoted field name in the message.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.receiveLuckyCodeDialog_tvCode, "field 'tvCode'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.receiveLuckyCodeDialog_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiveLuckyCodeDialog_btnClose, "method 'onCloseClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.receiveLuckyCodeDialog_btnShare, "method 'shareFacebook'");
    viewBtnShare = view;
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap does not call shareFacebook twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareFacebook();
      }
    });
  }

  @Override
  public void unbind() {
    ReceivedLuckyCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvTitle = null;

    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
