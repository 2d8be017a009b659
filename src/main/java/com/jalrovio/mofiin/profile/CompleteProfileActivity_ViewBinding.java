/*
 * Connects CompleteProfileActivity's two view fields to the layout and releases them again. The
 * constructor looks up both views by id in source and fails if either is missing. unbind clears
 * both fields before handing off to the base binding.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.view.ViewGroup;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class CompleteProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CompleteProfileActivity target;

  public CompleteProfileActivity_ViewBinding(CompleteProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    target.appBarLayout = Utils.findRequiredView(source, R.id.completeProfileActivity_appbar, "field 'appBarLayout'");
    target.root = Utils.findRequiredViewAsType(source, R.id.completeProfileActivity_root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    CompleteProfileActivity target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarLayout = null;
    target.root = null;

    super.unbind();
  }
}
