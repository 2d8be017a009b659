/*
 * Shows video feeds as single layout rows in a raw typed header and footer adapter. Each row shows
 * a feed's photo and title. While the inherited enabled flag is off, the adapter reports five rows
 * that show only a placeholder image and never reach the base binding; once enabled, rows show
 * their info views and go through the base binding.
 */
package com.jalrovio.mofiin.v2.feed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.ArrayList;

public class FeedVideoTopicAdapter extends HeaderFooterRecyclerAdapter {

    /**
     * Set through setShowAds; nothing in this class reads it.
     */
    private boolean showAds = true;

    public FeedVideoTopicAdapter() {
        super(new ArrayList<>());
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_feed_video_topic_v2;
    }

    public ViewHolder createItemHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Loads the feed photo into the thumbnail and shows the feed title; the position is not used.
     */
    public void bindVideo(Feed feed, ViewHolder holder, int position) {
        ImageUtils.loadImageUrl(holder.imgThumb, feed.getPhoto());
        holder.tvName.setText(feed.getTitle());
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // The adapter is raw typed, so items arrive as Object and must be Feed instances or this
        // cast throws.
        Feed feed = (Feed) item;
        bindVideo(feed, (ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Every view type gets the same holder, matching the single layout returned for all types.
        return createItemHolder(view, viewType);
    }

    @Override
    public int getDataSize() {
        // While disabled, five placeholder rows show whatever the data holds, including when it is
        // empty.
        return !enabled ? 5 : super.getDataSize();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The disabled branch never calls the base binding, so placeholder rows never touch the
        // data list.
        if (!enabled) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.lnlInfo.setVisibility(View.INVISIBLE);
            itemHolder.imgPlaceHolder.setVisibility(View.VISIBLE);
        } else {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.lnlInfo.setVisibility(View.VISIBLE);
            itemHolder.imgPlaceHolder.setVisibility(View.INVISIBLE);
            super.onBindViewHolder(holder, position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.feedVideoTopicItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.feedVideoTopicItem_tvName)
        TextView tvName;
        @BindView(R.id.feedVideoTopicItem_lnlInfo)
        View lnlInfo;
        @BindView(R.id.feedVideoTopicItem_imgPlaceHolder)
        View imgPlaceHolder;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
