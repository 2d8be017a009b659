/*
 * ButterKnife binding for UserInfoView: the constructor fills seven view fields on the target,
 * four by typed lookup and three by lookup plus cast. Those three get debounced click listeners
 * that call the target's handlers. unbind nulls the fields and detaches the listeners, and throws
 * if the bindings were already cleared.
 */
package com.jalrovio.mofiin.custom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class UserInfoView_ViewBinding implements Unbinder {
  private UserInfoView target;

  private View viewLnlInfo;

  private View viewLnlCurrentPoint;

  private View viewTvLogin;

  public UserInfoView_ViewBinding(final UserInfoView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout lacking any of these ids fails at bind time.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.userInfoView_tvUsername, "field 'tvUsername'", TextView.class);
    target.tvCurrentPoint = Utils.findRequiredViewAsType(source, R.id.userInfoView_tvCurrentPoint, "field 'tvCurrentPoint'", TextView.class);
    target.tvReferralCode = Utils.findRequiredViewAsType(source, R.id.userInfoView_tvReferralCode, "field 'tvReferralCode'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.userInfoView_tvAppName, "field 'tvAppName'", TextView.class);
    // The info, points and login views are each found once and used both for the field and for the
    // listener. A private reference is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.userInfoView_lnlInfo, "field 'lnlInfo' and method 'onInfoViewClicked'");
    target.lnlInfo = Utils.castView(view, R.id.userInfoView_lnlInfo, "field 'lnlInfo'", ViewGroup.class);
    viewLnlInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfoView_lnlCurrentPoint, "field 'lnlCurrentPoint' and method 'startPointHistoryActivity'");
    target.lnlCurrentPoint = Utils.castView(view, R.id.userInfoView_lnlCurrentPoint, "field 'lnlCurrentPoint'", ViewGroup.class);
    viewLnlCurrentPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPointHistoryActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfoView_tvLogin, "field 'tvLogin' and method 'startLoginScreen'");
    target.tvLogin = Utils.castView(view, R.id.userInfoView_tvLogin, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLoginScreen();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second call sees null
    // and throws instead of clearing twice.
    UserInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.tvCurrentPoint = null;
    target.tvReferralCode = null;
    target.tvAppName = null;
    target.lnlInfo = null;
    target.lnlCurrentPoint = null;
    target.tvLogin = null;

    // The listener views are reached through this binding's own fields, because the target's
    // copies were nulled just above.
    viewLnlInfo.setOnClickListener(null);
    viewLnlInfo = null;
    viewLnlCurrentPoint.setOnClickListener(null);
    viewLnlCurrentPoint = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
  }
}
