/*
 * Binds ContestVotingActivity's share view and root view from the layout and routes taps on the
 * report button to onReport through a debounced listener. unbind clears both fields and the
 * listener, and throws if it is called a second time. The base binding is created first and
 * released last.
 */
package com.jalrovio.mofiin.contest;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;

public class ContestVotingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContestVotingActivity target;

  private View reportView;

  public ContestVotingActivity_ViewBinding(ContestVotingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vwShareSocial = Utils.findRequiredViewAsType(source, R.id.contestVotingActivity_vwShareSocial, "field 'vwShareSocial'", SocialShareViewFullScreen.class);
    target.root = Utils.findRequiredView(source, R.id.contestVotingActivity_root, "field 'root'");
    View view;
    view = Utils.findRequiredView(source, R.id.contestVotingActivity_btnReport, "method 'onReport'");
    // The report button has no field on the activity, so this is the only reference unbind can use
    // to remove its listener.
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReport();
      }
    });
  }

  @Override
  public void unbind() {
    ContestVotingActivity target = this.target;
    // Target is cleared on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vwShareSocial = null;
    target.root = null;

    reportView.setOnClickListener(null);
    reportView = null;

    super.unbind();
  }
}
