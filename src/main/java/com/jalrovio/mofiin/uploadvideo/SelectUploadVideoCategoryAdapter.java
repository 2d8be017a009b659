/*
 * Adapts Category items to rows showing thumbnail, name, description and points. The overrides
 * give the base adapter its row layout and holder, and the Object bindItem casts each item to
 * Category before filling the row.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

import java.util.List;

public class SelectUploadVideoCategoryAdapter extends LazyRecyclerAdapter {
    public SelectUploadVideoCategoryAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_upload_video_category;
    }

    public ViewHolder newItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public void bindItem(Category item, ViewHolder holder, int position) {
        holder.tvName.setText(item.getName());
        ImageUtils.loadImageUrl(holder.imgThumb, item.getPhoto());
        // The text is "+", then the integer formatted by NumberUtils, then the
        // TextHelper.getVietnameseD suffix. For 1500 points it reads "+", formatInteger(1500) and
        // the suffix.
        holder.tvPoint.setText("+" + NumberUtils.formatInteger(item.getPoint()) + TextHelper.getVietnameseD());
        holder.tvDescription.setText(item.getDescription());
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // Items that are not Category, or holders of another type, fail this cast with
        // ClassCastException.
        bindItem((Category) item, (ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newItemViewHolder(view, viewType);
    }

    /**
     * The constructor's ButterKnife.bind fills all four annotated fields; each is required in the
     * row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.uploadVideoCategoryItem_imgThumb)
        SimpleDraweeView imgThumb;

        @BindView(R.id.uploadVideoCategoryItem_tvName)
        TextView tvName;

        @BindView(R.id.uploadVideoCategoryItem_tvDescription)
        TextView tvDescription;

        @BindView(R.id.uploadVideoCategoryItem_tvPoint)
        TextView tvPoint;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
