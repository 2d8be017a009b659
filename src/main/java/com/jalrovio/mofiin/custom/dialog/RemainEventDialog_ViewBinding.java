/*
 * Binds a RemainEventDialog to its layout. The share view and title are stored on the dialog's
 * fields, and the cancel and detail buttons get debounced click listeners that call onCloseClick
 * and onInviteFriend. unbind clears those fields and listeners and may run only once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.custom.SocialShareView;

public class RemainEventDialog_ViewBinding implements Unbinder {
  private RemainEventDialog target;

  private View viewBtnCancel;

  private View viewBtnDetail;

  public RemainEventDialog_ViewBinding(final RemainEventDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a SocialShareView, so
    // the dialog's onCreate can use the field without a null check.
    target.socialShareView = Utils.findRequiredViewAsType(source, R.id.remainEventDialog_socialShareView, "field 'socialShareView'", SocialShareView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.remainEventDialog_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remainEventDialog_btnCancel, "method 'onCloseClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.remainEventDialog_btnDetail, "method 'onInviteFriend'");
    viewBtnDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteFriend();
      }
    });
  }

  @Override
  public void unbind() {
    RemainEventDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialShareView = null;
    target.tvTitle = null;

    // Removing the listeners drops the references that the views hold back to the dialog.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnDetail.setOnClickListener(null);
    viewBtnDetail = null;
  }
}
