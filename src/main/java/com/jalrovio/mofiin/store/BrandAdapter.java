/*
 * Shows a list of Brand objects as logo images on top of HeaderFooterRecyclerAdapter. Every item
 * uses the list_item_brand layout. getViewHolder delegates to createViewHolder, which returns a
 * ButterKnife-bound ViewHolder. bindItem casts each item and loads the brand's logo URL into
 * imgAvatar.
 */
package com.jalrovio.mofiin.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Brand;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.List;

public class BrandAdapter extends HeaderFooterRecyclerAdapter {

    public BrandAdapter(final List list) {
        super(list);
    }

    @Override
    public int getItemLayoutId(final int viewType) {
        return R.layout.list_item_brand;
    }

    public ViewHolder createViewHolder(final View view, final int viewType) {
        return new ViewHolder(view);
    }

    public void bindBrand(final Brand brand, final ViewHolder holder, final int position) {
        ImageUtils.loadImageUrl(holder.imgAvatar, brand.getLogo());
    }

    @Override
    public void bindItem(final Object item, final RecyclerView.ViewHolder viewHolder, final int position) {
        // The casts are unchecked: the list must hold only Brand objects and the holder must come
        // from getViewHolder, or a ClassCastException is thrown.
        bindBrand((Brand) item, (ViewHolder) viewHolder, position);
    }

    public RecyclerView.ViewHolder getViewHolder(final View view, final int viewType) {
        return createViewHolder(view, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.productItem_imgAvatar)
        SimpleDraweeView imgAvatar;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
