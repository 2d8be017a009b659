/*
 * Binds the fragment's list view, root and action bar fields after the base binding has run. On
 * unbind it nulls these three before handing over to the base class. The list view is checked to
 * be an AnimatedExpandableListView; the other two are plain Views.
 */
package com.jalrovio.mofiin.setting;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.AnimatedExpandableListView;

public class SettingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettingFragment fragment;

  public SettingFragment_ViewBinding(SettingFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.expandableListView = Utils.findRequiredViewAsType(source, R.id.settingFragment_expandableListView, "field 'expandableListView'", AnimatedExpandableListView.class);
    fragment.root = Utils.findRequiredView(source, R.id.settingFragment_root, "field 'root'");
    fragment.actionBar = Utils.findRequiredView(source, R.id.settingFragment_actionBar, "field 'actionBar'");
  }

  @Override
  public void unbind() {
    SettingFragment target = this.fragment;
    // The fragment reference is cleared first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.expandableListView = null;
    target.root = null;
    target.actionBar = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
