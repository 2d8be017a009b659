/*
 * Displays a message dialog with a bound text view that callers can fill in, and one action button
 * that only dismisses it.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;

public class OnlineDeliveryProductDialog extends Dialog {
  /**
   * Stays null until onCreate binds the layout, which happens the first time the dialog is shown
   * or created.
   */
  @BindView(R.id.onlineDeliveryProductHistoryDialog_tvMessage)
  TextView tvMessage;

  /**
   * The protected constructor limits creation to this package and to subclasses.
   */
  protected OnlineDeliveryProductDialog(Context context) {
    super(context);
  }

  @OnClick(R.id.onlineDeliveryProductHistoryDialog_btnAction)
  void closeDialog() {
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setContentView(R.layout.dialog_online_delivery_product_history);
    ButterKnife.bind(this);
  }

}
