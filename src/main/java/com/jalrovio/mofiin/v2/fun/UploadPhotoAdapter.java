/*
 * Adapter for the horizontal strip of photos to upload: each item is a String path, except the
 * first cell, which acts as an add button. The base adapter holds the data and calls
 * createViewHolder and bindItem. This class casts the item and holder to its own types and passes
 * the listener to ViewHolder.bind, which shows either the add view or the thumbnail views and
 * reports add and remove taps back through OnPhotoActionListener.
 */
package com.jalrovio.mofiin.v2.fun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.io.File;
import java.util.List;

public class UploadPhotoAdapter extends HeaderFooterRecyclerAdapter {
    private OnPhotoActionListener listener;

    public UploadPhotoAdapter(List dataSource) {
        super(dataSource);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every cell uses the same layout whatever its view type; bind chooses between the add
        // view and the thumbnail by position.
        return R.layout.list_item_select_upload_photo;
    }

    public ViewHolder newViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    public void setListener(OnPhotoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // Items must be Strings and holders must come from createViewHolder, or these casts throw
        // ClassCastException.
        bindItem((String) item, (ViewHolder) holder, position);
    }

    public void bindItem(String item, ViewHolder holder, int listPosition) {
        holder.bind(item, listPosition, listener);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    /**
     * Implemented by the owner of the list; onRemoveClick receives the position that was passed to
     * bind.
     */
    public interface OnPhotoActionListener {
        void onRemoveClick(int position);
        void onAddClick();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.selectUploadPhotoItem_imgThumb)
        SimpleDraweeView imgThumb;

        @BindView(R.id.selectUploadPhotoItem_imgRemove)
        ImageView imgRemove;

        @BindView(R.id.selectUploadPhotoItem_imgAdd)
        ImageView imgAdd;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Without a listener a tap does nothing; the view argument is not read.
         */
        private static void notifyRemove(OnPhotoActionListener listener, int position, View view) {
            if (listener != null) {
                listener.onRemoveClick(position);
            }
        }

        private static void notifyAdd(OnPhotoActionListener listener, View view) {
            if (listener != null) {
                listener.onAddClick();
            }
        }

        public void bind(String item, int listPosition, OnPhotoActionListener listener) {
            // Position 0 is always the add cell, so its item text is never loaded as a file.
            if (listPosition == 0) {
                imgRemove.setVisibility(View.GONE);
                imgThumb.setVisibility(View.GONE);
                imgAdd.setVisibility(View.VISIBLE);
                imgAdd.setOnClickListener((View view) -> notifyAdd(listener, view));
            } else {
                imgRemove.setVisibility(View.VISIBLE);
                imgThumb.setVisibility(View.VISIBLE);
                imgAdd.setVisibility(View.GONE);
                ImageUtils.loadFileImage(imgThumb, new File(item));
            }

            // Set on every cell, including the add cell where imgRemove is hidden. The position is
            // captured at bind time, so it stays correct only if cells are rebound after each
            // removal.
            imgRemove.setOnClickListener((View view) -> notifyRemove(listener, listPosition, view));
        }
    }
}
