/*
 * Shows a list of categories, each row with the category name and a thumbnail loaded from the
 * category's photo address. The header/footer base adapter calls createViewHolder and bindItem,
 * every item uses the one category layout, and bindItem expects each item to be a Category.
 */
package com.jalrovio.mofiin.v2.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileCategoryAdapter extends HeaderFooterRecyclerAdapter {
    public ProfileCategoryAdapter() {
        // Starts from a new empty list.
        this(new ArrayList());
    }

    public ProfileCategoryAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_profile_category;
    }

    public ViewHolder newViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    /**
     * Sets the name text and loads the photo into the thumbnail; the position is accepted but not
     * used.
     */
    public void bindCategory(Category category, ViewHolder holder, int pos) {
        holder.tvCategoryName.setText(category.getName());
        ImageUtils.loadImageUrl(holder.imgThumb, category.getPhoto());
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // Any item that is not a Category fails the cast here.
        bindCategory((Category) item, (ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    /**
     * Holds the two row views, found and stored by the matching binding class when
     * ButterKnife.bind runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.profileCategoryItem_tvCategoryName)
        TextView tvCategoryName;
        @BindView(R.id.profileCategoryItem_imgThumb)
        SimpleDraweeView imgThumb;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
