/*
 * Fills and clears the three view fields of EditLocationActivity. The constructor lets the base
 * binding run, then looks up each view by id in source and casts it to the field's type. unbind
 * nulls the same fields before the base unbinds.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

/**
 * Binds the title, the search field and the list of EditLocationActivity; a missing view throws.
 */
public class EditLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditLocationActivity target;

  public EditLocationActivity_ViewBinding(EditLocationActivity target, View source) {
    // The base class binds its own views first, so the activity's base fields are set before these
    // three.
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.editLocationActivity_tvTitle, "field 'tvTitle'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.editLocationActivity_edtSearch, "field 'edtSearch'", EditText.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.editLocationActivity_listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    EditLocationActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtSearch = null;
    target.listView = null;

    super.unbind();
  }
}
