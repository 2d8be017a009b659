/*
 * Wires the exchange dialog's views and click handlers, and later undoes that. The constructor
 * finds each view in source by id, casts it into the dialog's field and attaches click listeners
 * that forward to onTvAvailableClicked, onExchangeClicked and onCancelClicked. The clicked views
 * are also kept here, so unbind can detach their listeners after the dialog's fields are nulled.
 */
package com.jalrovio.mofiin.v2.wallet.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ExchangeCoinToPointDialog_ViewBinding implements Unbinder {
  private ExchangeCoinToPointDialog target;

  private View viewAvailableCoins;

  private View viewExchange;

  private View viewCancel;

  public ExchangeCoinToPointDialog_ViewBinding(final ExchangeCoinToPointDialog target, View source) {
    this.target = target;

    View view;
    // A missing id fails with an error that quotes this description string, so the string should
    // match the dialog's field and method names.
    view = Utils.findRequiredView(source, R.id.coinToPointDialog_tvAvailableCoins, "field 'tvAvailableCoins' and method 'onTvAvailableClicked'");
    target.tvAvailableCoins = Utils.castView(view, R.id.coinToPointDialog_tvAvailableCoins, "field 'tvAvailableCoins'", TextView.class);
    viewAvailableCoins = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread next runs its
    // queue, so a double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvAvailableClicked();
      }
    });
    target.edtCoins = Utils.findRequiredViewAsType(source, R.id.coinToPointDialog_edtCoin, "field 'edtCoins'", EditText.class);
    view = Utils.findRequiredView(source, R.id.coinToPointDialog_btnExchange, "field 'btnEchange' and method 'onExchangeClicked'");
    target.btnEchange = Utils.castView(view, R.id.coinToPointDialog_btnExchange, "field 'btnEchange'", Button.class);
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExchangeClicked();
      }
    });
    target.tNewPoints = Utils.findRequiredViewAsType(source, R.id.coinToPointDialog_tvNewPoints, "field 'tNewPoints'", TextView.class);
    // The cancel button has no field in the dialog; viewCancel is kept only so its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.coinToPointDialog_btnNo, "method 'onCancelClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExchangeCoinToPointDialog target = this.target;
    // unbind may run once; clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAvailableCoins = null;
    target.edtCoins = null;
    target.btnEchange = null;
    target.tNewPoints = null;

    viewAvailableCoins.setOnClickListener(null);
    viewAvailableCoins = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
