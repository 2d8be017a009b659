/*
 * Wires ExchangeProductDialog to its layout. The constructor fills the message, icon and
 * action-button fields, and it sends clicks on the action and "no" buttons to buttonClicked and
 * closeDialog. Both clickable views are kept so that unbind can remove their listeners and clear
 * the dialog's fields.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ExchangeProductDialog_ViewBinding implements Unbinder {
  private ExchangeProductDialog target;

  private View viewAction;

  private View viewNo;

  public ExchangeProductDialog_ViewBinding(final ExchangeProductDialog target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.exchangeProductDialog_tvMessage, "field 'tvMessage'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.exchangeProductDialog_imgIcon, "field 'imgIcon'", SimpleDraweeView.class);
    // The action button is both a field and a click target. It is found once as a plain View, then
    // cast to Button for the field, while the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.exchangeProductDialog_btnAction, "field 'btnAction' and method 'buttonClicked'");
    target.btnAction = Utils.castView(view, R.id.exchangeProductDialog_btnAction, "field 'btnAction'", Button.class);
    viewAction = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reports the exchange
    // choice only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchangeProductDialog_btnNo, "method 'closeDialog'");
    viewNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeProductDialog target = this.target;
    // Calling unbind twice throws rather than failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the dialog from holding on to the layout's views after unbinding.
    target.tvMessage = null;
    target.imgIcon = null;
    target.btnAction = null;

    viewAction.setOnClickListener(null);
    viewAction = null;
    viewNo.setOnClickListener(null);
    viewNo = null;
  }
}
