/*
 * Shows a list of Job items as article rows in a RecyclerView. It builds on a base adapter that
 * gets first say over layouts, view types, holders and binding. For ordinary items, getItemTypeAt
 * picks a type, getItemLayoutId maps it to a layout, and createViewHolder maps it to a holder.
 * bindItem then fills the holder from the item. Types 0 and 1 use NewsViewHolder, and type 2 uses
 * ViewHolder3Image.
 */
package com.jalrovio.mofiin.article.ver1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.FeedbackInlineRecyclerView;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.List;

public class ArticleListAdapter extends FeedbackInlineRecyclerView<Job> {

    public ArticleListAdapter(List<Job> data) {
        super(data);
    }

    public ArticleListAdapter(List<Job> data, String loadMoreMessage) {
        super(data, loadMoreMessage);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The base class gets first choice: a positive id means it claims this view type, and only
        // non-positive results fall to the article layouts below.
        int layoutId = super.getItemLayoutId(viewType);
        if (layoutId > 0) {
            return layoutId;
        }
        // Type 0 maps to the large layout and type 2 to the three-image layout; every other type,
        // including the default 1, uses item_article.
        switch (viewType) {
            case 0: {
                return R.layout.item_article_large;
            }
            case 2: {
                return R.layout.item_article_3_image;
            }
        }
        return R.layout.item_article;
    }

    @Override
    public int getItemTypeAt(int position, boolean isLoadMoreVisible) {
        // A negative value from the base class marks an ordinary item. For example, a non-hot item
        // gets type 1, while a hot item whose getNewType() is 2 gets type 2, and with it the
        // three-image layout and holder.
        int itemViewType = super.getItemTypeAt(position, isLoadMoreVisible);
        if (itemViewType < 0) {
            itemViewType = 1;
            if (getItem(position).isHotNew()) {
                itemViewType = getItem(position).getNewType();
            }
        }
        return itemViewType;
    }

    @Override
    public void bindItem(Job item, RecyclerView.ViewHolder holder, int position) {
        super.bindItem(item, holder, position);
        // Dispatch is by holder class; holders made by the base class are bound only by
        // super.bindItem.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(item);
        } else if (holder instanceof ViewHolder3Image) {
            ((ViewHolder3Image) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        RecyclerView.ViewHolder baseViewHolder = super.createViewHolder(view, viewType);
        if (baseViewHolder != null) {
            return baseViewHolder;
        }
        // Only type 2 gets ViewHolder3Image; type 0 reuses NewsViewHolder, so item_article_large
        // must hold every id that NewsViewHolder requires.
        switch (viewType) {
            case 2: {
                return new ViewHolder3Image(view);
            }
        }
        return new NewsViewHolder(view);
    }

    /**
     * Keeps the item view's Context for the row holders.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        Context context;

        public BaseViewHolder(View v) {
            super(v);
            context = v.getContext();
        }
    }

    static class NewsViewHolder extends BaseViewHolder {
        @BindView(R.id.articleItem_imgThumb)
        SimpleDraweeView imgThumb;

        @BindView(R.id.articleItem_tvTime)
        TextView tvTime;

        @BindView(R.id.articleItem_tvTitle)
        TextView tvTitle;

        @BindView(R.id.articleItem_tvViewNumber)
        TextView tvViewNumber;

        @BindView(R.id.articleItem_tvShareNumber)
        TextView tvShareNumber;

        @BindView(R.id.articleItem_tvSponsored)
        TextView tvSponsored;

        @BindView(R.id.articleItem_lnlViewInfo)
        ViewGroup lnlViewInfo;

        @BindView(R.id.articleItem_tvCommentNumber)
        TextView tvCommentNumber;

        public NewsViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the @BindView fields through the generated binding, which
            // throws if any of the ids is missing from the inflated row.
            ButterKnife.bind(this, view);
        }

        public void bind(Job job) {
            ImageUtils.loadImageUrl(imgThumb, job.getBanner());
            tvTitle.setText(job.getTitle());
            tvTime.setText(TimeUtils.timeAgo(job.getPublishedAt()));
            tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));
            tvShareNumber.setText(NumberUtils.formatCompact(job.getShareCount()));
            tvCommentNumber.setText(NumberUtils.formatCompact(job.getCommentCount()));

            // A sponsored row swaps the stats block for the sponsored label; INVISIBLE rather than
            // GONE keeps both taking space, so the row's layout does not shift.
            if (job.isSponsored()) {
                tvSponsored.setVisibility(View.VISIBLE);
                lnlViewInfo.setVisibility(View.INVISIBLE);
            } else {
                tvSponsored.setVisibility(View.INVISIBLE);
                lnlViewInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    static class ViewHolder3Image extends BaseViewHolder {
        @BindView(R.id.articleItem_imgThumb)
        SimpleDraweeView imgThumb;

        @BindView(R.id.articleItem_imgThumb2)
        SimpleDraweeView imgThumb2;

        @BindView(R.id.articleItem_imgThumb3)
        SimpleDraweeView imgThumb3;

        @BindView(R.id.articleItem_tvTime)
        TextView tvTime;

        @BindView(R.id.articleItem_tvTitle)
        TextView tvTitle;

        @BindView(R.id.articleItem_tvViewNumber)
        TextView tvViewNumber;

        @BindView(R.id.articleItem_tvShareNumber)
        TextView tvShareNumber;

        @BindView(R.id.articleItem_tvSponsored)
        TextView tvSponsored;

        @BindView(R.id.articleItem_lnlViewInfo)
        ViewGroup lnlViewInfo;

        @BindView(R.id.articleItem_tvCommentNumber)
        TextView tvCommentNumber;

        ViewHolder3Image(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Job job) {
            // A three-image row needs at least three entries in getPhotos(): a shorter list makes
            // get throw IndexOutOfBoundsException, and a non-String entry makes the cast throw.
            ImageUtils.loadImageUrl(imgThumb, (String) job.getPhotos().get(0));
            ImageUtils.loadImageUrl(imgThumb2, (String) job.getPhotos().get(1));
            ImageUtils.loadImageUrl(imgThumb3, (String) job.getPhotos().get(2));
            tvTitle.setText(job.getTitle());
            tvTime.setText(TimeUtils.timeAgo(job.getPublishedAt()));
            tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));
            tvShareNumber.setText(NumberUtils.formatCompact(job.getShareCount()));
            tvCommentNumber.setText(NumberUtils.formatCompact(job.getCommentCount()));

            // Sponsored handling matches NewsViewHolder, so both row kinds keep the same space
            // either way.
            if (job.isSponsored()) {
                tvSponsored.setVisibility(View.VISIBLE);
                lnlViewInfo.setVisibility(View.INVISIBLE);
            } else {
                tvSponsored.setVisibility(View.INVISIBLE);
                lnlViewInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
