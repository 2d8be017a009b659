/*
 * Binds CompleteProfileBirthdayFragment's spinner field to the view with the matching id in source
 * and fails if that view is absent or not a Spinner. unbind clears the field once before
 * delegating to the base binding.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.widget.Spinner;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class CompleteProfileBirthdayFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileBirthdayFragment target;

  public CompleteProfileBirthdayFragment_ViewBinding(CompleteProfileBirthdayFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.completeProfileFragmentBirthday_spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    CompleteProfileBirthdayFragment target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;

    super.unbind();
  }
}
