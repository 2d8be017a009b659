/*
 * Wires ContestContainerFragment's views and its back-button handler, using the ButterKnife helper
 * API, and releases them again in unbind.
 */
package com.jalrovio.mofiin.contest;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class ContestContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ContestContainerFragment target;

  private View btnBackView;

  public ContestContainerFragment_ViewBinding(final ContestContainerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.contestContainerFragment_root, "field 'root'");
    target.actionBar = Utils.findRequiredView(source, R.id.contestContainerFragment_actionBar, "field 'actionBar'");
    btnBackView = Utils.findRequiredView(source, R.id.baseActivity_btnBack, "method 'closeScreen'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so closeScreen is not run twice for
    // one double tap.
    btnBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeScreen();
      }
    });
  }

  @Override
  public void unbind() {
    ContestContainerFragment target = this.target;
    // A second unbind on the same binding fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.actionBar = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
