/*
 * Wires the yes and no buttons of the video-ads dialog to viewAds and dismissScreen through
 * debouncing click listeners, and removes both listeners on unbind.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ViewVideoDialog_ViewBinding implements Unbinder {
  private ViewVideoDialog target;

  private View viewBtnYes;

  private View viewBtnNo;

  public ViewVideoDialog_ViewBinding(final ViewVideoDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewVideoAdsDialog_btnYes, "method 'viewAds'");
    viewBtnYes = view;
    // The debounce is shared by all such listeners, so tapping yes and then no within the same
    // frame delivers only the first choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewAds();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewVideoAdsDialog_btnNo, "method 'dismissScreen'");
    viewBtnNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissScreen();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target field also serves as the marker that bindings
    // were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops their references to the dialog held through the anonymous
    // classes.
    viewBtnYes.setOnClickListener(null);
    viewBtnYes = null;
    viewBtnNo.setOnClickListener(null);
    viewBtnNo = null;
  }
}
