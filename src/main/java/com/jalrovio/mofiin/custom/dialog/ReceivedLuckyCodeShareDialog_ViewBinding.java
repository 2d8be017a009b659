/*
 * Binds ReceivedLuckyCodeShareDialog to its layout. The share view and the code text are stored on
 * the dialog. The detail button is stored and also routed to viewDetail, and the close button goes
 * to onCloseClick. unbind nulls the dialog's three fields and removes both listeners, and throws
 * if the binding was already cleared.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.custom.SocialShareView;

public class ReceivedLuckyCodeShareDialog_ViewBinding implements Unbinder {
  private ReceivedLuckyCodeShareDialog target;

  private View viewBtnDetail;

  private View viewBtnClose;

  public ReceivedLuckyCodeShareDialog_ViewBinding(final ReceivedLuckyCodeShareDialog target,
      View source) {
    this.target = target;

    View view;
    target.socialShareView = Utils.findRequiredViewAsType(source, R.id.receiveLuckyCodeShareDialog_socialShareView, "field 'socialShareView'", SocialShareView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.receiveLuckyCodeShareDialog_tvCode, "field 'tvCode'", TextView.class);
    // This one view serves as the dialog's btnDetail field and as a click target, so it is
    // assigned to both target.btnDetail and viewBtnDetail.
    view = Utils.findRequiredView(source, R.id.receiveLuckyCodeShareDialog_btnDetail, "field 'btnDetail' and method 'viewDetail'");
    target.btnDetail = view;
    viewBtnDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.receiveLuckyCodeShareDialog_btnClose, "method 'onCloseClick'");
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the dialog reachable so its fields can be cleared after this.target is
    // set to null.
    ReceivedLuckyCodeShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialShareView = null;
    target.tvCode = null;
    target.btnDetail = null;

    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
  }
}
