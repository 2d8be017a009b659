/*
 * Fills VideoBrowserPagerFragment's bound fields and click methods from views found by id in the
 * source view, using ButterKnife's debouncing click listeners. The constructor assigns fields and
 * attaches listeners; unbind clears both and may run only once. The back button has no field on
 * the fragment, so its view is kept here only to detach its listener later.
 */
package com.jalrovio.mofiin.video;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class VideoBrowserPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private VideoBrowserPagerFragment target;

  private View viewBtnHistory;

  private View viewBtnBack;

  public VideoBrowserPagerFragment_ViewBinding(final VideoBrowserPagerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.videoBrowserPagerFragment_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.videoBrowserPagerFragment_viewPager, "field 'viewPager'", ViewPager.class);
    // The history view is both a field and a click target, so it is stored on the fragment and in
    // viewBtnHistory.
    view = Utils.findRequiredView(source, R.id.videoBrowserPagerFragment_btnHistory, "field 'btnHistory' and method 'viewHistory'");
    target.btnHistory = view;
    viewBtnHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.videoBrowserPagerFragment_btnBack, "method 'backToPrevious'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToPrevious();
      }
    });
  }

  @Override
  public void unbind() {
    VideoBrowserPagerFragment target = this.target;
    // target is nulled on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.btnHistory = null;

    // Removing the listeners drops their references to the fragment once unbinding is done.
    viewBtnHistory.setOnClickListener(null);
    viewBtnHistory = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;

    super.unbind();
  }
}
