/*
 * Shows a list of Job items in a RecyclerView, choosing one of four item layouts and holders from
 * each job's type. getDataViewType turns the type into a numeric code, and getItemLayoutId and
 * createViewHolder use the same codes to pick the layout and holder. bindItem then dispatches on
 * the holder class to fill its views. Each holder paints a random background color from a resource
 * array on every bind, and there are lookups by job id over the data list.
 */
package com.jalrovio.mofiin.lockscreen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.List;

public class JobAdapter extends LazyRecyclerAdapter {

    public JobAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The codes must match getDataViewType and createViewHolder: 4 gives the seeding layout, 3
        // videos, 2 banner ad, and 1 or any other code gives news.
        switch (viewType) {
            case 4:
                return R.layout.item_seeding;
            case 3:
                return R.layout.item_videos;
            case 2:
                return R.layout.item_banner_ad;
            default:
                return R.layout.item_news;
        }
    }

    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        // For example, a VIDEO job gets code 3 here and in getItemLayoutId, so a VideosViewHolder
        // wraps an item_videos view whose ids it expects.
        switch (viewType) {
            case 4:
                return new SeedingsViewHolder(itemView);
            case 3:
                return new VideosViewHolder(itemView);
            case 2:
                return new BannerAdViewHolder(itemView);
            default:
                return new NewsViewHolder(itemView);
        }
    }

    public void bindJob(Job job, BaseViewHolder holder, int position) {
        // Dispatch uses the holder class, not the job type; since the holder was chosen from the
        // same view type, the two normally agree.
        if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).bind(job);
        } else if (holder instanceof BannerAdViewHolder) {
            ((BannerAdViewHolder) holder).bind(job);
        } else if (holder instanceof VideosViewHolder) {
            ((VideosViewHolder) holder).bind(job);
        } else if (holder instanceof SeedingsViewHolder) {
            ((SeedingsViewHolder) holder).bind(job);
        }
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // Assumes every item in the data is a Job and every holder is a BaseViewHolder; anything
        // else fails the cast.
        bindJob((Job) item, (BaseViewHolder) holder, position);
    }

    @Override
    protected int getDataViewType(int position) {
        Job job = (Job) getItem(position);
        // BANNER maps to 2, VIDEO to 3 and SEEDING to 4; every other type becomes 1 and is shown
        // as news.
        switch (job.getType()) {
            case BANNER:
                return 2;
            case VIDEO:
                return 3;
            case SEEDING:
                return 4;
            default:
                return 1;
        }
    }

    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        return createViewHolder(itemView, viewType);
    }

    /**
     * Linear scan that returns the first job with a matching id, or null when the data is null,
     * empty or has no match.
     */
    public Job findJobById(int id) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); ++i) {
                Job job = (Job) data.get(i);
                if (job.getId() == id) {
                    return job;
                }
            }
        }
        return null;
    }

    /**
     * Same scan as findJobById, but returns the position, with -1 meaning not found, so a caller
     * can notify that one row.
     */
    public int indexOfJob(int id) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); ++i) {
                if (((Job) data.get(i)).getId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        Context context;

        public BaseViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        /**
         * The job is not used; the color is drawn again on each bind, so a recycled or re-bound
         * row can change color.
         */
        public void applyRandomBackground(Job job) {
            int[] colors = context.getResources().getIntArray(R.array.lock_screen_color);
            // The bounds 0 and length minus 1 keep the index inside the color array, assuming
            // randomInt includes both ends.
            int index = NumberUtils.randomInt(0, colors.length - 1);
            itemView.setBackgroundColor(colors[index]);
        }
    }

    static class BannerAdViewHolder extends BaseViewHolder {

        @BindView(R.id.bannerAdItem_imgBanner)
        SimpleDraweeView imgBanner;

        public BannerAdViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills the annotated fields once per holder; bind() then
            // only sets content.
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job) {
            super.applyRandomBackground(job);
            ImageUtils.loadImageUrl(imgBanner, job.getBanner());
        }
    }

    static class VideosViewHolder extends BaseViewHolder {

        @BindView(R.id.videoItem_imgBanner)
        SimpleDraweeView imgBanner;
        @BindView(R.id.videoItem_tvTitle)
        TextView tvTitle;

        public VideosViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job) {
            super.applyRandomBackground(job);
            tvTitle.setText(job.getTitle());
            ImageUtils.loadImageUrl(imgBanner, job.getBanner());
        }
    }

    static class NewsViewHolder extends BaseViewHolder {

        @BindView(R.id.articleItem_imgBanner)
        SimpleDraweeView imgBanner;
        @BindView(R.id.articleItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.articleItem_imgLogo)
        ImageView imgLogo;
        @BindView(R.id.articleItem_tvDate)
        TextView tvDate;
        @BindView(R.id.articleItem_tvDescription)
        TextView tvDescription;

        public NewsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job) {
            super.applyRandomBackground(job);
            ImageUtils.loadImageUrl(imgBanner, job.getBanner());
            // Hiding the logo when the URL is empty keeps a recycled row from showing a previous
            // job's logo.
            if (!TextUtils.isEmpty(job.getPublisherLogo())) {
                // Loads with the application context, so the request is not tied to this item
                // view's lifecycle.
                Glide.with(MApplication.getInstance()).load(job.getPublisherLogo()).into(imgLogo);
                imgLogo.setVisibility(View.VISIBLE);
            } else {
                imgLogo.setVisibility(View.GONE);
            }
            tvTitle.setText(job.getTitle());
            // The description is trimmed to drop leading and trailing whitespace; a null
            // description would fail here.
            tvDescription.setText(job.getDescription().trim());
            // The date pattern comes from a string resource, so it can differ by locale.
            tvDate.setText(TimeUtils.formatDate(job.getPublishedAt(),
                    tvDate.getContext().getString(R.string.date_format)));
        }
    }

    static class SeedingsViewHolder extends BaseViewHolder {

        @BindView(R.id.seedingItem_imgBanner)
        SimpleDraweeView imgBanner;
        @BindView(R.id.seedingItem_tvTitle)
        TextView tvTitle;

        public SeedingsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job) {
            super.applyRandomBackground(job);
            tvTitle.setText(job.getTitle());
            ImageUtils.loadImageUrl(imgBanner, job.getBanner());
        }
    }
}
