/*
 * Binds the intro fragment's container and title views into its fields and routes the OK button's
 * clicks to updateProfile; unbind clears the fields and the listener, and a second call throws
 * IllegalStateException.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class CompleteProfileIntroFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileIntroFragment fragment;

  /**
   * The OK button is held only here, since the fragment has no field for it, so unbind can remove
   * its listener.
   */
  private View okButton;

  public CompleteProfileIntroFragment_ViewBinding(final CompleteProfileIntroFragment fragment,
      View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.container = Utils.findRequiredViewAsType(source, R.id.completeProfileIntroFragment_container, "field 'container'", ViewGroup.class);
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.completeProfileIntroFragment_tvTitle, "field 'tvTitle'", TextView.class);
    okButton = Utils.findRequiredView(source, R.id.warningCompleteProfileView_btnOk, "method 'updateProfile'");
    // The listener calls the fragment captured at construction, so clicks keep reaching it until
    // unbind runs.
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.updateProfile();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteProfileIntroFragment fragment = this.fragment;
    // this.fragment is nulled before the fields are cleared, so the same guard catches any later
    // call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.container = null;
    fragment.tvTitle = null;

    okButton.setOnClickListener(null);
    okButton = null;

    super.unbind();
  }
}
