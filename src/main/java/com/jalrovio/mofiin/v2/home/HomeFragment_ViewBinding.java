/*
 * Binds HomeFragment's views from the inflated source view and releases them again. The
 * constructor first lets the base class bind. It then looks up each required id, failing if one is
 * missing, assigns the views to the fragment's fields, and routes clicks on the search view to
 * onSearchButtonClicked through a debouncing listener. unbind reverses this by nulling the fields
 * and removing the listener before the base class releases its own bindings. A second unbind
 * throws.
 */
package com.jalrovio.mofiin.v2.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.tablayout.CalligraphyDefaultNinePatchTabLayout;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeFragment target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View searchView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.homeFragment_tabLayout, "field 'tabLayout'", CalligraphyDefaultNinePatchTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.homeFragment_viewPager, "field 'viewPager'", ViewPager.class);
    target.actionBar = Utils.findRequiredView(source, R.id.homeFragment_actionBar, "field 'actionBar'");
    target.root = Utils.findRequiredView(source, R.id.homeFragment_root, "field 'root'");
    searchView = Utils.findRequiredView(source, R.id.homeFragment_vwSearch, "method 'onSearchButtonClicked'");
    searchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The first unbind sets target to null, so a repeated call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.actionBar = null;
    target.root = null;

    searchView.setOnClickListener(null);
    searchView = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
