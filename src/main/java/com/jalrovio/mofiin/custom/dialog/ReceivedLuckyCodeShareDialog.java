/*
 * Shows a received lucky code together with a social share view and a detail button. onCreate
 * binds the layout and blocks dismissal by back press or outside touch. When the session user has
 * a referral link, it gives the share view that link and a message builder. The share view's
 * overflow image is always hidden. The host must pass its activity results through
 * handleActivityResult for the share view to see them. showCode and setDetailVisibility use bound
 * views, so they work only after the dialog has been created.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.custom.SocialShareView;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.v2.event.EventActivity;

public class ReceivedLuckyCodeShareDialog extends Dialog {
  @BindView(R.id.receiveLuckyCodeShareDialog_socialShareView)
  SocialShareView socialShareView;

  @BindView(R.id.receiveLuckyCodeShareDialog_tvCode)
  TextView tvCode;

  @BindView(R.id.receiveLuckyCodeShareDialog_btnDetail)
  View btnDetail;

  public ReceivedLuckyCodeShareDialog(Context context) {
    super(context);
  }

  /**
   * Builds the share text by filling the chosen string resource with the referral point, formatted
   * by NumberUtils, and the link supplied by the share view.
   */
  private String buildShareMessage(int resource, String message, String link) {
    return getContext().getString(resource, NumberUtils.formatInteger(SettingsStore.getReferralPoint()), link);
  }

  public void setDetailVisibility(int visibility) {
    btnDetail.setVisibility(visibility);
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    socialShareView.onActivityResult(requestCode, resultCode, data);
  }

  public void showCode(LuckyCode luckyCode) {
    tvCode.setText(luckyCode.getNumber());
  }

  @OnClick({R.id.receiveLuckyCodeShareDialog_btnClose})
  void onCloseClick() {
    dismiss();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    setContentView(R.layout.dialog_lucky_code_number_share);
    ButterKnife.bind(this);

    setCancelable(false);
    setCanceledOnTouchOutside(false);
    if (!TextUtils.isEmpty(SessionStore.getUser().getReferralLink())) {
      // A TimeUtils check picks one of two share-message templates, and the choice is fixed once,
      // when the dialog is created.
      int resource = TimeUtils.isNot2017() ? R.string.share_message_old : R.string.share_message;
      socialShareView.setShareLink(SessionStore.getUser().getReferralLink());
      socialShareView.setShareMessageListener((message, link) -> ReceivedLuckyCodeShareDialog.this.buildShareMessage(resource, message, link));
    }
    socialShareView.imgMore.setVisibility(View.GONE);
  }

  @OnClick({R.id.receiveLuckyCodeShareDialog_btnDetail})
  public void viewDetail() {
    // Opens EventActivity with the dialog's context and then closes the dialog, so the dialog is
    // not showing when the user returns from that screen.
    getContext().startActivity(new Intent(getContext(), EventActivity.class));
    dismiss();
  }
}
