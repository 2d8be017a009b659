/*
 * Binds an UpdateAppRequireDialog to its layout: the greeting view is stored on tvGreeting, and
 * debounced clicks on the update button go to updateApp. unbind clears the field and the listener
 * once and throws on a repeat call.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class UpdateAppRequireDialog_ViewBinding implements Unbinder {
  private UpdateAppRequireDialog target;

  private View viewBtnUpdate;

  public UpdateAppRequireDialog_ViewBinding(final UpdateAppRequireDialog target, View source) {
    this.target = target;

    View view;
    target.tvGreeting = Utils.findRequiredViewAsType(source, R.id.updateAppRequireDialog_tvGreeting, "field 'tvGreeting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.updateAppRequireDialog_btnUpdate, "method 'updateApp'");
    viewBtnUpdate = view;
    // Debouncing keeps a fast double tap from calling onUpdateApp twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateApp();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateAppRequireDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGreeting = null;

    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
  }
}
