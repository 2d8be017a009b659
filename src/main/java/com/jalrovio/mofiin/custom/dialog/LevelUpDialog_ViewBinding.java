/*
 * Wires a LevelUpDialog to its layout. The constructor finds three congratulation text views and
 * the avatar image inside the source view, stores them on the dialog, and attaches click handlers
 * that call back into it. The cancel button and the close image both lead to onCancelClicked, and
 * the claim button leads to onClaimRewardClicked. unbind reverses all of this and may run only
 * once.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class LevelUpDialog_ViewBinding implements Unbinder {
  private LevelUpDialog target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener later, since the
   * dialog holds no reference to these buttons.
   */
  private View viewImgClose;

  private View viewBtnClaimCoinReward;

  private View viewBtnCancel;

  public LevelUpDialog_ViewBinding(final LevelUpDialog target, View source) {
    this.target = target;

    View view;
    target.tvCongratUser = Utils.findRequiredViewAsType(source, R.id.levelUpDialog_congratulations_user, "field 'tvCongratUser'", TextView.class);
    target.tvCongratLevel = Utils.findRequiredViewAsType(source, R.id.levelUpDialog_congratulations_level, "field 'tvCongratLevel'", TextView.class);
    target.tvCongratCoin = Utils.findRequiredViewAsType(source, R.id.levelUpDialog_congratulations_coin_number, "field 'tvCongratCoin'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.levelUpDialog_tvAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    // findRequiredView fails with the quoted description in its message if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.levelUpDialog_btnCancel, "method 'onCancelClicked'");
    viewBtnCancel = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.levelUpDialog_imgClose, "method 'onCancelClicked'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.levelUpDialog_btnClaimCoinReward, "method 'onClaimRewardClicked'");
    viewBtnClaimCoinReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClaimRewardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the target to a local first lets this.target be nulled, which marks the binding as
    // cleared, while the dialog's view fields are still reset below.
    LevelUpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCongratUser = null;
    target.tvCongratLevel = null;
    target.tvCongratCoin = null;
    target.imgAvatar = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnClaimCoinReward.setOnClickListener(null);
    viewBtnClaimCoinReward = null;
  }
}
