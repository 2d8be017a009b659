/*
 * Fills and clears the three views of one category grid item for
 * AddFavoriteCategoryAdapter.ViewHolder, which calls ButterKnife.bind on each new item view.
 */
package com.jalrovio.mofiin.article.ver1;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class AddFavoriteCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private AddFavoriteCategoryAdapter.ViewHolder target;

    /**
     * The typed lookups check each found view's class, so a layout that uses another widget type
     * fails here rather than at a later cast; vwOverlay needs only a plain View.
     */
    public AddFavoriteCategoryAdapter$ViewHolder_ViewBinding(AddFavoriteCategoryAdapter.ViewHolder target, View view) {
        this.target = target;
        target.tvCategoryName = Utils.findRequiredViewAsType(view, R.id.articleCategoryItem_tvCategoryName,"field 'tvCategoryName'", TextView.class);
        target.imgThumb = Utils.findRequiredViewAsType(view, R.id.articleCategoryItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
        target.vwOverlay = Utils.findRequiredView(view, R.id.articleCategoryItem_vwOverlay, "field 'vwOverlay'");
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws; unlike the activity binding, there is no parent binding to
        // release.
        AddFavoriteCategoryAdapter.ViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvCategoryName = null;
            target.imgThumb = null;
            target.vwOverlay = null;
        }
    }
}
