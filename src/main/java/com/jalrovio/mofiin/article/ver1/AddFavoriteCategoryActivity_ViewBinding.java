/*
 * Binds and releases the action bar and root views of AddFavoriteCategoryActivity by id, on top of
 * the base activity binding.
 */
package com.jalrovio.mofiin.article.ver1;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class AddFavoriteCategoryActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AddFavoriteCategoryActivity target;

    /**
     * Each lookup fails with an error naming the field if its id is missing from the view, so both
     * fields are non-null after construction.
     */
    public AddFavoriteCategoryActivity_ViewBinding(AddFavoriteCategoryActivity target, View view) {
        super(target, view);
        this.target = target;
        target.actionBar = Utils.findRequiredView(view, R.id.articleCategoryActivity_actionBar, "field 'actionBar'");
        target.root = Utils.findRequiredView(view, R.id.articleCategoryActivity_root, "field 'root'");
    }

    @Override
    public void unbind() {
        // A second unbind throws; otherwise this class's fields are nulled before the base class
        // releases its own bindings.
        AddFavoriteCategoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.actionBar = null;
            target.root = null;
            super.unbind();
        }
    }
}
