/*
 * Shows a non-cancelable dialog with a title greeting the logged-in user by first name, plus a
 * SocialShareView for the user's referral link. When the link is non-empty, onCreate hands it to
 * the share view together with a listener that builds the share text from a string resource, the
 * referral point setting and the zalo argument. The cancel button closes the dialog, and the
 * detail button opens EventActivity and then closes it. The host must forward onActivityResult so
 * the share view receives results.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.custom.SocialShareView;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.v2.event.EventActivity;

public class RemainEventDialog extends Dialog {

  @BindView(R.id.remainEventDialog_socialShareView)
  SocialShareView socialShareView;

  @BindView(R.id.remainEventDialog_tvTitle)
  TextView tvTitle;

  public RemainEventDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setContentView(R.layout.dialog_remain_event);
    ButterKnife.bind(this);
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    // With a null or empty referral link, the share view gets neither a link nor a message
    // listener, though the title below is still set.
    if (!TextUtils.isEmpty(SessionStore.getUser().getReferralLink())) {
      int shareMessageRes;
      // The message resource is chosen once here and captured by the lambda, so it stays fixed
      // while the dialog is open.
      if (TimeUtils.isNot2017()) shareMessageRes = R.string.share_message_old;
      else shareMessageRes = R.string.share_message;
      socialShareView.setShareLink(SessionStore.getUser().getReferralLink());
      socialShareView.setShareMessageListener((fb, zalo) -> formatShareMessage(shareMessageRes, fb, zalo));
    }
    socialShareView.imgMore.setVisibility(View.GONE);
    String title = String.format(getContext().getString(R.string.share_event_message), SessionStore.getUser().getFirstName());
    tvTitle.setText(title);
  }

  private String formatShareMessage(int shareMessageRes, String fb, String zalo) {
    // The resource receives the referral point, formatted as an integer, as its first argument and
    // zalo as its second.
    return getContext().getString(shareMessageRes, NumberUtils.formatInteger(SettingsStore.getReferralPoint()), zalo);
  }

  @OnClick(R.id.remainEventDialog_btnCancel)
  void onCloseClick() {
    dismiss();
  }

  /**
   * A Dialog does not receive activity results itself, so the host activity has to call this to
   * pass them on to the share view.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    socialShareView.onActivityResult(requestCode, resultCode, data);
  }

  @OnClick(R.id.remainEventDialog_btnDetail)
  void onInviteFriend() {
    getContext().startActivity(new Intent(getContext(), EventActivity.class));
    dismiss();
  }
}
