package com.jalrovio.mofiin.v2.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

/**
 * Binds the balances, the reward list and the exchange button of MyWalletFragment; a missing view
 * throws.
 */
public class MyWalletFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyWalletFragment target;

  private View viewBtnExchange;

  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.myWalletFragment_tvCoins, "field 'tvCoins'", TextView.class);
    target.tvPoints = Utils.findRequiredViewAsType(source, R.id.myWalletFragment_tvPoints, "field 'tvPoints'", TextView.class);
    target.rcvRewards = Utils.findRequiredViewAsType(source, R.id.myWalletFragment_rcvRewards, "field 'rcvRewards'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.myWalletFragment_btnExchange, "method 'openExchangeDialog'");
    viewBtnExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openExchangeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoins = null;
    target.tvPoints = null;
    target.rcvRewards = null;

    viewBtnExchange.setOnClickListener(null);
    viewBtnExchange = null;

    super.unbind();
  }
}
