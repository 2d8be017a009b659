/*
 * Shows notification events in rows below a header that holds an auto-sliding image banner. Row
 * and header creation defer to FeedbackInlineRecyclerView first, and the adapter only handles what
 * the base leaves to it. The slide photos are set from outside through setPhotoUrls, and the
 * header is rebuilt from them on each bind. A page listener records the selected slide in
 * bannerPosition.
 */
package com.jalrovio.mofiin.notification;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Event;
import com.jalrovio.mofiin.base.FeedbackInlineRecyclerView;
import com.jalrovio.mofiin.custom.loader.FrescoImageLoader;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification list adapter with a slide-banner header. Banner clicks arrive through OnBannerClick and go to
 * the registered listener.
 */
public class NotificationAdapter extends FeedbackInlineRecyclerView<Event> implements com.youth.banner.listener.OnBannerListener {

    /**
     * Replaced as a whole by setPhotoUrls, which keeps the caller's list. It is read each time the
     * header binds.
     */
    private List<String> photoUrls = new ArrayList<>();
    private OnBannerClickListener bannerClickListener;
    /**
     * Last page selected in the header banner. It is written by the page listener and read on the
     * next header bind.
     */
    private int bannerPosition;

    public NotificationAdapter(List<Event> events, String tag) {
        super(events, tag);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notificationItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.notificationItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.notificationItem_tvDate)
        TextView tvDate;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A positive layout id from the base class takes precedence. Zero or a negative id falls back
     * to the notification row layout.
     */
    @Override
    public int getItemLayoutId(int viewType) {
        int layoutId = super.getItemLayoutId(viewType);
        if (layoutId > 0) return layoutId;
        return R.layout.list_item_notification;
    }

    /**
     * The base binding runs first. Row fields are filled only for this adapter's ViewHolder, so
     * holders created by the base are left alone.
     */
    @Override
    public void bindItem(Event item, RecyclerView.ViewHolder viewHolder, int position) {
        super.bindItem(item, viewHolder, position);
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.tvTitle.setText(item.getTitle());
            holder.tvDate.setText(TimeUtils.timeAgo(item.getPublishedAt()));
            ImageUtils.loadImageUrl(holder.imgThumb, item.getPhoto());
        }
    }

    /**
     * The position is the slide index in the header banner.
     */
    public interface OnBannerClickListener {
        void onBannerClicked(int position);
    }

    public void setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    /**
     * With no listener registered, banner clicks are ignored.
     */
    @Override
    public void OnBannerClick(int position) {
        if (bannerClickListener != null) {
            bannerClickListener.onBannerClicked(position);
        }
    }

    /**
     * The same precedence as getItemLayoutId applies: a non-null holder from the base wins, and
     * otherwise a row holder is created.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        RecyclerView.ViewHolder holder = super.createViewHolder(itemView, viewType);
        if (holder != null) return holder;
        return new ViewHolder(itemView);
    }



    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.slideBannerHeaderView_banner)
        public Banner banner;

        /**
         * The banner is sized to half the screen width in height with integer division, so a 1080
         * px wide screen gives 1080 by 540. Slides advance every 5000 ms.
         */
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            int width = DisplayUtils.getScreenWidth(view.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 2);
            banner.setLayoutParams(params);
            banner.setImageLoader(new FrescoImageLoader())
                    .setDelayTime(5000);
        }
    }

    /**
     * The cast assumes the header holder. Each bind re-registers the listeners and restarts the
     * banner with the current photoUrls, so calling setPhotoUrls and then notifyDataSetChanged
     * refreshes the slides.
     */
    @Override
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderItem(holder, position);
        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
        viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewHolder.banner.setOnBannerListener(this);
        viewHolder.banner.setImages(photoUrls)
                .start();
        viewHolder.banner.setIndicatorGravity(bannerPosition);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view, int layoutId) {
        return new HeaderViewHolder(view);
    }
}
