/*
 * Binds the location label into the fragment and routes clicks on the select-location button to
 * selectLocation; unbind clears both and rejects a second call.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class CompleteProfileLocationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileLocationFragment fragment;

  /**
   * Kept so unbind can detach its listener, because the fragment has no field for this button.
   */
  private View selectLocationButton;

  public CompleteProfileLocationFragment_ViewBinding(
      final CompleteProfileLocationFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.tvLocation = Utils.findRequiredViewAsType(source, R.id.completeProfileLocationFragment_tvLocation, "field 'tvLocation'", TextView.class);
    selectLocationButton = Utils.findRequiredView(source, R.id.completeProfileLocationFragment_btnSelectLocation, "method 'selectLocation'");
    // The listener holds the fragment captured in the constructor until unbind sets it to null.
    selectLocationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.selectLocation();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteProfileLocationFragment fragment = this.fragment;
    // A null fragment means bindings were already cleared, so a repeated unbind fails before
    // touching any view.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tvLocation = null;

    selectLocationButton.setOnClickListener(null);
    selectLocationButton = null;

    super.unbind();
  }
}
