/*
 * Turns a list of Banner objects into image rows for the store header strip by overriding hooks of
 * HeaderFooterRecyclerAdapter. Each row inflates list_item_store_banner, and binding passes the
 * banner's getBanner() value to ImageUtils.loadImageUrl for the row's SimpleDraweeView.
 */
package com.jalrovio.mofiin.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.List;

public class StoreBannerAdapter extends HeaderFooterRecyclerAdapter {

    /**
     * Every element must be a Banner, since bindItem casts each item without a check.
     */
    public StoreBannerAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_store_banner;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createBannerHolder(view, viewType);
    }

    /**
     * Public so a subclass can supply another holder, though the cast in bindItem still expects
     * this ViewHolder type.
     */
    public ViewHolder createBannerHolder(View view, int viewType){
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        bindBanner((Banner) item, (ViewHolder) holder, position);
    }

    public void bindBanner(Banner item, ViewHolder holder, int position){
        ImageUtils.loadImageUrl(holder.imgBanner, item.getBanner());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.storeBannerItem_imgBanner)
        SimpleDraweeView imgBanner;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
