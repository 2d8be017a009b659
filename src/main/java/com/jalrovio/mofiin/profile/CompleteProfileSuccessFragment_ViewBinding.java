/*
 * Binds the success fragment's image and message views into its fields. Click listeners go on the
 * OK button, which calls monetization, and on the join link, which calls joinMofiinGroup. Neither
 * clickable view has a fragment field, so this binding holds both for unbind, which clears the
 * fields and listeners and rejects a second call.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class CompleteProfileSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileSuccessFragment fragment;

  private View okButton;
  private View joinButton;

  public CompleteProfileSuccessFragment_ViewBinding(final CompleteProfileSuccessFragment fragment,
      View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.imgUfo = Utils.findRequiredViewAsType(source, R.id.completeProfileFragment_imgUfo, "field 'imgUfo'", ImageView.class);
    fragment.tvSuccess = Utils.findRequiredViewAsType(source, R.id.completeProfileFragment_tvSuccess, "field 'tvSuccess'", TextView.class);
    okButton = Utils.findRequiredView(source, R.id.completeProfileFragment_btnOk, "method 'monetization'");
    // Listeners capture the constructor's final fragment parameter and keep it reachable until
    // they are removed.
    okButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.monetization();
      }
    });
    joinButton = Utils.findRequiredView(source, R.id.completeProfileFragment_tvJoinMofiin, "method 'joinMofiinGroup'");
    joinButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.joinMofiinGroup();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteProfileSuccessFragment fragment = this.fragment;
    // Nulling the reference here makes any repeated unbind throw at the guard above.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.imgUfo = null;
    fragment.tvSuccess = null;

    // Removing both listeners drops their references to the fragment.
    okButton.setOnClickListener(null);
    okButton = null;
    joinButton.setOnClickListener(null);
    joinButton = null;

    super.unbind();
  }
}
