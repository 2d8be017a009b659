/*
 * Attaches StoreDetailFragment's views and the monetization click after the base fragment
 * bindings, and undoes both on unbind. Every lookup throws if its id is missing from the layout,
 * and a second unbind throws IllegalStateException.
 */
package com.jalrovio.mofiin.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.AnimatedExpandableListView;

public class StoreDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private StoreDetailFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View monetizationView;

  public StoreDetailFragment_ViewBinding(final StoreDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rclBrands = Utils.findRequiredViewAsType(source, R.id.storeDetailFragment_rclBrands, "field 'rclBrands'", RecyclerView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.storeDetailFragment_expandableListView, "field 'expandableListView'", AnimatedExpandableListView.class);
    target.tvAvailablePoint = Utils.findRequiredViewAsType(source, R.id.storeDetailFragment_tvAvailablePoint, "field 'tvAvailablePoint'", TextView.class);
    target.actionBar = Utils.findRequiredView(source, R.id.storeDetailFragment_actionBar, "field 'actionBar'");
    target.root = Utils.findRequiredView(source, R.id.storeDetailFragment_vwContainer, "field 'root'");
    target.vwMonetization = Utils.findRequiredView(source, R.id.storeDetailFragment_vwMonetization, "field 'vwMonetization'");
    monetizationView = Utils.findRequiredView(source, R.id.storeDetailFragment_lnlMonetization, "method 'monetization'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so taps landing together run monetization once.
    monetizationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.monetization();
      }
    });
  }

  @Override
  public void unbind() {
    StoreDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above. Once root is null,
    // the fragment's null checks stop its scroll handlers.
    this.target = null;

    target.rclBrands = null;
    target.expandableListView = null;
    target.tvAvailablePoint = null;
    target.actionBar = null;
    target.root = null;
    target.vwMonetization = null;

    // Removing the listener drops the view's reference to the fragment held by the anonymous
    // listener.
    monetizationView.setOnClickListener(null);
    monetizationView = null;

    // Base fragment bindings are released last, after this class's own fields.
    super.unbind();
  }
}
