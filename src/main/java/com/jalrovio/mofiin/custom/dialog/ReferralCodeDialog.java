/*
 * Asks the user for a referral code. The title shows the referral point from SettingsStore,
 * formatted and followed by TextHelper.getVietnameseD(). The keyboard is requested on open, and
 * back presses or outside touches do not dismiss. The OK button is enabled as the text changes,
 * whenever the field is not empty. On OK the trimmed code goes to the listener, while the close
 * image and cancel button report onCancel. Each path dismisses first and then notifies the
 * optional listener.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class ReferralCodeDialog extends Dialog {
  @BindView(R.id.referralCodeDialog_edtCode)
  EditText edtCode;

  @BindView(R.id.referralCodeDialog_btnOk)
  Button btnOk;

  @BindView(R.id.referralCodeDialog_tvTitle)
  TextView tvTitle;

  private ReferralCodeListener listener;

  public ReferralCodeDialog(Context context) {
    super(context);
  }

  public void setListener(ReferralCodeListener listener) {
    this.listener = listener;
  }

  @OnTextChanged({R.id.referralCodeDialog_edtCode})
  void handleTextChange(Editable editable) {
    // The check uses the raw text, so a field that holds only spaces still enables OK.
    btnOk.setEnabled(!TextUtils.isEmpty(editable.toString()) && editable.toString().length() > 0);
  }

  @OnClick({R.id.referralCodeDialog_imgClose, R.id.referralCodeDialog_btnCancel})
  void onCloseClick() {
    dismiss();
    if (listener != null) {
      listener.onCancel();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to show when the window gets focus, so the
    // user can type right away.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    setContentView(R.layout.dialog_referral_code);
    ButterKnife.bind(this);

    setCancelable(false);
    setCanceledOnTouchOutside(false);

    tvTitle.setText(getContext().getString(R.string.enter_referral_to_get_point,
        NumberUtils.formatInteger(SettingsStore.getReferralPoint()) + TextHelper.getVietnameseD()));
  }

  @OnClick({R.id.referralCodeDialog_btnOk})
  void onOkClick() {
    String code = edtCode.getText().toString().trim();
    // Input of only spaces ends here. For example, "   " trims to "", so the dialog stays open and
    // the listener is not called, while " AB12 " is submitted as "AB12".
    if (TextUtils.isEmpty(code)) {
      return;
    }
    dismiss();
    if (listener != null) {
      listener.onCodeSubmitted(code);
    }
  }

  public interface ReferralCodeListener {
    void onCancel();

    void onCodeSubmitted(String code);
  }
}
