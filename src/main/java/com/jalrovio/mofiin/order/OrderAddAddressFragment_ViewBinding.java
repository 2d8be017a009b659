/*
 * Binds OrderAddAddressFragment's views by id and routes taps on the city, district and ward
 * fields to selectCity, selectDistrict and selectWard through ButterKnife's debouncing click
 * listener. The constructor fills the fragment's fields after the base binding runs. unbind
 * reverses this, clearing fields and listeners before calling the base unbind.
 */
package com.jalrovio.mofiin.order;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class OrderAddAddressFragment_ViewBinding extends BaseFragment_ViewBinding {
  private OrderAddAddressFragment target;

  /**
   * The click targets are kept so unbind can remove their listeners after the fragment's fields
   * are nulled.
   */
  private View tvCityView;

  private View tvDistrictView;

  private View tvWardView;

  public OrderAddAddressFragment_ViewBinding(final OrderAddAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and castView throws if the view is not
    // an EditText; the text names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.addOrderAddressFragment_tvCity, "field 'tvCity' and method 'selectCity'");
    target.tvCity = Utils.castView(view, R.id.addOrderAddressFragment_tvCity, "field 'tvCity'", EditText.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.addOrderAddressFragment_tvDistrict, "field 'tvDistrict' and method 'selectDistrict'");
    target.tvDistrict = Utils.castView(view, R.id.addOrderAddressFragment_tvDistrict, "field 'tvDistrict'", EditText.class);
    tvDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectDistrict();
      }
    });
    view = Utils.findRequiredView(source, R.id.addOrderAddressFragment_tvWard, "field 'tvWard' and method 'selectWard'");
    target.tvWard = Utils.castView(view, R.id.addOrderAddressFragment_tvWard, "field 'tvWard'", EditText.class);
    tvWardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectWard();
      }
    });
    // These three fields have no click handlers, so only the fields are set.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.addOrderAddressFragment_edtName, "field 'edtName'", EditText.class);
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.addOrderAddressFragment_edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.addOrderAddressFragment_edtAddress, "field 'edtAddress'", EditText.class);
    // The order here fixes the list order (address, city, then district divider); the fragment
    // only loops over the list.
    target.dividerViews = Utils.listOf(
        Utils.findRequiredView(source, R.id.addOrderAddressFragment_vwAddressDivider, "field 'dividerViews'"), 
        Utils.findRequiredView(source, R.id.addOrderAddressFragment_vwCityDivider, "field 'dividerViews'"), 
        Utils.findRequiredView(source, R.id.addOrderAddressFragment_vwDistrictDivider, "field 'dividerViews'"));
  }

  @Override
  public void unbind() {
    OrderAddAddressFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCity = null;
    target.tvDistrict = null;
    target.tvWard = null;
    target.edtName = null;
    target.edtPhoneNumber = null;
    target.edtAddress = null;
    target.dividerViews = null;

    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvDistrictView.setOnClickListener(null);
    tvDistrictView = null;
    tvWardView.setOnClickListener(null);
    tvWardView = null;

    super.unbind();
  }
}
