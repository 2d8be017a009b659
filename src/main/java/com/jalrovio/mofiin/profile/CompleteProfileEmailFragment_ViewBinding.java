/*
 * Binds CompleteProfileEmailFragment's edtEmail field to the EditText with the matching id in
 * source and fails if it is missing or of another type. unbind clears the field before delegating
 * to the base binding.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class CompleteProfileEmailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileEmailFragment target;

  public CompleteProfileEmailFragment_ViewBinding(CompleteProfileEmailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.completeProfileEmailFragment_edtEmail, "field 'edtEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    CompleteProfileEmailFragment target = this.target;
    // A repeated unbind throws, as target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtEmail = null;

    super.unbind();
  }
}
