/*
 * Binds DailyQuestContainerFragment's views after the base binding runs. The constructor sets the
 * required banner field and hooks the back button's debounced click to onFinishActivity, keeping
 * the button so unbind can remove its listener. unbind releases the banner field and the listener
 * before the base bindings are cleared.
 */
package com.jalrovio.mofiin.dailyquest;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class DailyQuestContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DailyQuestContainerFragment target;

  private View btnBackView;

  public DailyQuestContainerFragment_ViewBinding(final DailyQuestContainerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.adView = Utils.findRequiredViewAsType(source, R.id.dailyQuestContainer_banner, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.topToolbarView_ivBack, "method 'onFinishActivity'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFinishActivity();
      }
    });
  }

  @Override
  public void unbind() {
    DailyQuestContainerFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
