/*
 * Wires MainActivity's annotated fields and click handlers to views in the inflated layout, then
 * tears them down in unbind. The constructor looks up each required view, assigns the fields
 * directly on the target and attaches debounced click listeners that forward to the activity's
 * handler methods. The clickable views are kept in fields so unbind can detach their listeners.
 */
package com.jalrovio.mofiin.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null target marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove the click listener attached to this view.
   */
  private View featureView;

  private View discoveryView;

  private View notificationView;

  private View moreView;

  private View storeView;

  /**
   * Each findRequiredView call throws if the id is missing from source, so a layout without one of
   * these views fails here instead of leaving a null field. The quoted description strings appear
   * only in that error message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.mainActivity_viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomBar = Utils.findRequiredView(source, R.id.mainActivityBottomBar_vwContainer, "field 'bottomBar'");
    target.vwMoreStatus = Utils.findRequiredView(source, R.id.mainActivityBottomBar_vwMoreStatus, "field 'vwMoreStatus'");
    view = Utils.findRequiredView(source, R.id.mainActivityBottomBar_lnlDiscovery, "method 'onDiscoveryButtonClicked'");
    discoveryView = view;
    // DebouncingOnClickListener ignores a second click that arrives before its reset runs, so a
    // fast double tap makes one handler call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiscoveryButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainActivityBottomBar_lnlMore, "method 'onMoreButtonClicked'");
    moreView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainActivityBottomBar_lnlNotification, "method 'onNotificationButtonClicked'");
    notificationView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNotificationButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainActivityBottomBar_lnlStore, "method 'onStoreButtonClicked'");
    storeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoreButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mainActivityBottomBar_imgFeature, "method 'onViewJobBrowser'");
    featureView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewJobBrowser();
      }
    });
    // The list order (Discovery, Store, Notification, More) sets the index that updateTabs and the
    // icon arrays rely on.
    target.imgTabBars = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_imgDiscovery, "field 'imgTabBars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_imgStore, "field 'imgTabBars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_imgNotification, "field 'imgTabBars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_imgMore, "field 'imgTabBars'", ImageView.class));
    target.tvTabBars = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_tvDiscovery, "field 'tvTabBars'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_tvStore, "field 'tvTabBars'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_tvNotification, "field 'tvTabBars'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mainActivityBottomBar_tvMore, "field 'tvTabBars'", TextView.class));
  }

  /**
   * A second unbind throws IllegalStateException. Target fields are nulled and listeners removed
   * before super.unbind, so the base bindings are released last.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomBar = null;
    target.vwMoreStatus = null;
    target.imgTabBars = null;
    target.tvTabBars = null;

    discoveryView.setOnClickListener(null);
    discoveryView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    storeView.setOnClickListener(null);
    storeView = null;
    featureView.setOnClickListener(null);
    featureView = null;

    super.unbind();
  }
}
