/*
 * Binds RewardedPointHistoryActivity's title view on top of BaseActivity_ViewBinding: the base
 * binds first, then tvTitle is looked up by ID. unbind clears tvTitle and the target before the
 * base unbinds, and throws if called twice.
 */
package com.jalrovio.mofiin.history;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class RewardedPointHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RewardedPointHistoryActivity target;

  public RewardedPointHistoryActivity_ViewBinding(RewardedPointHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.exchangePointHistoryActivity_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RewardedPointHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    super.unbind();
  }
}
