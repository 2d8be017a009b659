/*
 * Connects SearchResultActivity's search field to its view on bind and nulls it on unbind before
 * the base binding class unbinds its own fields.
 */
package com.jalrovio.mofiin.v2.search;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class SearchResultActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchResultActivity target;

    public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
        super(target, source);

        this.target = target;

        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.searchView_edtInput, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        SearchResultActivity target = this.target;
        // A second unbind throws, since the target was already released; clearing the target first
        // marks this binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtSearch = null;

        super.unbind();
    }
}
