/*
 * Renders Job items as related-video rows, and every row uses the same layout. createViewHolder
 * builds a ViewHolder that binds its own views. bindItem casts each item to Job, and the holder
 * then fills the thumbnail, title and view count. The list goes to LazyRecyclerAdapter unchanged.
 */
package com.jalrovio.mofiin.video;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

public class VideoHistoryAdapter extends LazyRecyclerAdapter {

    public VideoHistoryAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_related_video;
    }

    public ViewHolder newViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public void bindJob(Job item, ViewHolder holder, int position) {
        holder.bind(item);
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // Every item must be a Job; any other type fails here with ClassCastException.
        bindJob((Job) item, (ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relatedVideoItem_imgThumb) public SimpleDraweeView imgThumb;
        @BindView(R.id.relatedVideoItem_tvTitle) public TextView tvTitle;
        @BindView(R.id.relatedVideoItem_tvViewNumber) TextView tvViewNumber;

        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The context is kept for the string-resource lookup in bind.
            context = itemView.getContext();
        }

        public void bind(Job job) {
            ImageUtils.loadImageUrl(imgThumb, job.getBanner());
            tvTitle.setText(job.getTitle());
            // formatCompact's result is substituted into the view_number_format resource, so the
            // wording comes from resources and only the number changes per row.
            String viewFormat = String.format(context.getString(R.string.view_number_format), NumberUtils.formatCompact(job.getClickCount()));
            tvViewNumber.setText(viewFormat);
        }
    }
}
