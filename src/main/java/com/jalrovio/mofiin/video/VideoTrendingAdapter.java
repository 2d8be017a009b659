/*
 * Renders Job items as trending-video rows on top of HeaderFooterRecyclerAdapter, with one layout
 * for every item row. bindItem casts the holder and the item. ViewHolder.bind then loads the
 * banner, sets the title and the compact view and share counts, and toggles the sponsored and
 * viewed markers from the job's flags.
 */
package com.jalrovio.mofiin.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

public class VideoTrendingAdapter extends HeaderFooterRecyclerAdapter {

    public VideoTrendingAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_video_trending;
    }

    public VideoTrendingAdapter.ViewHolder newViewHolder(View view, int viewType) {
        return new VideoTrendingAdapter.ViewHolder(view);
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        bindHolder(item, (VideoTrendingAdapter.ViewHolder) holder, position);
    }

    public void bindHolder(Object item, VideoTrendingAdapter.ViewHolder holder, int position) {
        holder.bind((Job) item);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoTrendingItem_imgBanner) SimpleDraweeView imgBanner;
        @BindView(R.id.videoTrendingItem_tvTitle) TextView tvTitle;
        @BindView(R.id.videoTrendingItem_tvViewNumber) TextView tvViewNumber;
        @BindView(R.id.videoTrendingItem_tvSponsored) TextView tvSponsored;
        @BindView(R.id.videoTrendingItem_tvViewed) TextView tvViewed;
        @BindView(R.id.videoTrendingItem_tvShareNumber) TextView tvShareNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job) {
            ImageUtils.loadImageUrl(imgBanner, job.getBanner());
            tvTitle.setText(job.getTitle());
            // Both counts are set even for sponsored jobs; the code below only hides them.
            tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));
            tvShareNumber.setText(NumberUtils.formatCompact(job.getShareCount()));

            // Sponsored jobs hide both counts and show the sponsored label instead. INVISIBLE
            // rather than GONE keeps each view's space, so the row layout stays the same in both
            // states. Both branches set all three views because holders are reused for other jobs.
            if (job.isSponsored()) {
                tvViewNumber.setVisibility(View.INVISIBLE);
                tvShareNumber.setVisibility(View.INVISIBLE);
                tvSponsored.setVisibility(View.VISIBLE);
            } else {
                tvViewNumber.setVisibility(View.VISIBLE);
                tvShareNumber.setVisibility(View.VISIBLE);
                tvSponsored.setVisibility(View.INVISIBLE);
            }

            // The viewed marker uses GONE, so rows that are not completed give up its space.
            if (job.isCompleted()) {
                tvViewed.setVisibility(View.VISIBLE);
            } else {
                tvViewed.setVisibility(View.GONE);
            }
        }
    }
}
