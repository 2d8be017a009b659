/*
 * Builds the detail screen of one fun post as a RecyclerView list: a header with publisher and
 * title, the post's images, in-line native ads and a footer with like, bookmark, comment and view
 * counts. getDataViewType maps item classes to view types 0 to 3, getItemLayoutId and
 * createViewHolder turn each type into a layout and holder, and bindItem fills the holder; other
 * types fall back to CommentAdapter. Header and footer both read the single shared Job set through
 * setJob, so toggleLike, toggleBookmark and updateCommentCount change that Job and then notify the
 * list. Taps go out through FunDetailListener.
 */
package com.jalrovio.mofiin.v2.fun.funv2;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.CommentAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.fun.item.FunDetailFooter;
import com.jalrovio.mofiin.v2.fun.item.FunDetailHeader;
import com.jalrovio.mofiin.v2.fun.item.FunDetailItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FunDetailAdapter extends CommentAdapter<Object> {
    /**
     * May be null; every click handler checks it and does nothing until setListener is called.
     */
    private FunDetailListener detailListener;
    /**
     * Starts as an empty Job so the header and footer can bind before setJob supplies the real
     * post.
     */
    private Job job = new Job();
    /**
     * Set by setJob from the first photo; while true, image taps are not passed to the listener.
     */
    private boolean isAnimatedPhoto;
    /**
     * One-shot flag: resetAds raises it, and the next image item bound receives it as its animate
     * argument and clears it, so only that one image gets true.
     */
    private boolean animateNextItem;

    /**
     * Caches the ad shown for each ad item, keyed by the item's id, so scrolling back rebinds the
     * same ad instead of pulling a new one from adProvider.
     */
    private HashMap<String, NativeAd> nativeAds = new HashMap<>();

    private FacebookNativeAdLoader adProvider;
    public FunDetailAdapter(List<Object> items, FacebookNativeAdLoader adProvider) {
        super(items);
        this.adProvider = adProvider;
    }

    /**
     * Image items follow the header, so the adapter position is shifted by one: the image at
     * position 3 is reported as index 2.
     */
    private void onItemImageClicked(int position, View view) {
        if (detailListener == null) return;
        // 0 for header position
        if (!isAnimatedPhoto) detailListener.onImageClicked(position - 1);
    }

    private void onBookmarkClick(View view) {
        if (detailListener != null) detailListener.onBookmarkClicked(job);
    }

    private void onHeartClicked(View view) {
        if (detailListener != null) detailListener.onLikeClicked(job);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.funDetailHeaderItem_tvTitle) TextView tvTitle;
        @BindView(R.id.funDetailHeaderItem_tvTag) TextView tvTag;
        @BindView(R.id.funDetailHeaderItem_imgAvatar) SimpleDraweeView imgPublisherAvatar;
        @BindView(R.id.funDetailHeaderItem_tvName) TextView tvName;
        private Job job;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * With no user the post is shown as published by the app itself, using its name and
         * bundled avatar; the job is kept for the profile click handler.
         */
        public void bind(Job job) {
            this.job = job;
            if (job.getUser() == null) {
                this.tvName.setText(R.string.app_name);
                ImageUtils.loadResourceImage(imgPublisherAvatar, R.drawable.ic_publisher_mofiin);
            } else {
                this.tvName.setText(job.getUser().getFullName());
                ImageUtils.loadImageUrl(imgPublisherAvatar, job.getUser().getAvatar());
            }
            String hashtag = job.getHashtagString();
            // GONE rather than INVISIBLE, so an empty hashtag takes no space in the header.
            if (!TextUtils.isEmpty(hashtag)) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(hashtag);
            } else {
                tvTag.setVisibility(View.GONE);
            }
            tvTitle.setText(job.getTitle());
        }

        /**
         * Does nothing for posts without a user, matching the app-branded header; otherwise opens
         * the user's Facebook profile page, built from their Facebook id, through an ACTION_VIEW
         * intent.
         */
        @OnClick(R.id.funDetailHeaderItem_lnlInfo) public void onUserProfileClicked() {
            if (this.job != null && this.job.getUser() != null) {
                String facebookUrl = "https://www.facebook.com/%s";
                String url = String.format(facebookUrl, this.job.getUser().getFacebookId());
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                itemView.getContext().startActivity(intent);
            }
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.funcDetailFooterItem_imgHeart) ImageView imgHeart;
        @BindView(R.id.funcDetailFooterItem_imgBookmark) ImageView imgBookmark;
        @BindView(R.id.funcDetailFooterItem_tvLikeNumber) TextView tvLikeNumber;
        @BindView(R.id.funcDetailFooterItem_tvCommentNumber) TextView tvCommentNumber;
        @BindView(R.id.funcDetailFooterItem_tvViewNumber) TextView tvViewNumber;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job) {
            // Without statistics the like text is left as it was; the comment and view counts are
            // always written.
            if (job.getStatistics() != null) {
                tvLikeNumber.setText(NumberUtils.formatCompact(job.getStatistics().getLike()));
            }
            tvCommentNumber.setText(NumberUtils.formatCompact(job.getCommentCount()));
            tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));

            imgBookmark.setSelected(job.isBookmarked());

            // The heart shows its state by swapping drawables, while the bookmark relies on the
            // view's selected state.
            int idHeart = job.isLiked() ? R.drawable.ic_heart_v3_active : R.drawable.ic_heart_v3;
            imgHeart.setImageResource(idHeart);
        }
    }

    static class FunDetailImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imageView;
        public FunDetailImageViewHolder(View itemView) {
            super(itemView);
            // The whole item view is the drawee, so the type 2 layout must have a SimpleDraweeView
            // as its root or this cast throws.
            this.imageView = (SimpleDraweeView) itemView;
        }

        public void bind(FunDetailItem item, boolean isAnimateImage) {
            // The item's rating is used as the aspect ratio so the row is sized before the image
            // arrives; animated images go through the listener-based loader, which gets the
            // animate flag, while still images use a plain URL load.
            this.imageView.setAspectRatio(item.getRating());
            if (ImageUtils.isAnimatedImage(item.getTitle())) {
                ImageUtils.loadImageWithListener(this.imageView, item.getTitle(), isAnimateImage, null);
            } else {
                ImageUtils.loadImageUrl(this.imageView, item.getTitle());
            }
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.articleAdItem_tvAction) TextView tvAction;
        @BindView(R.id.articleAdItem_tvTitle) TextView tvTitle;
        @BindView(R.id.articleAdItem_adChoicesContainer) ViewGroup adChoicesContainer;
        @BindView(R.id.articleAdItem_mediaView) MediaView mediaView;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void registerAdView(NativeAd ad, List<View> clickableViews) {
            // Unregistering first detaches the ad from any view it was registered to earlier,
            // since a recycled holder or a cached ad may already be bound.
            ad.unregisterView();
            ad.registerViewForInteraction(this.itemView, this.mediaView, clickableViews);
        }

        public void bindAd(NativeAd ad) {
            // A null ad returns early and leaves the row's previous contents in place.
            if (ad == null) return;
            tvTitle.setText(ad.getAdHeadline());
            tvAction.setText(ad.getAdCallToAction());

            // The old AdChoices badge is removed so rebinding does not stack a second one.
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), ad, true);
            adChoicesContainer.addView(adChoicesView);

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(tvTitle);
            clickableViews.add(mediaView);
            clickableViews.add(tvAction);
            // Only the title, media and action views are registered as clickable; registration is
            // posted to the item view's message queue, so it runs after the current bind returns
            // rather than inside it.
            itemView.post(() -> AdViewHolder.this.registerAdView(ad, clickableViews));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_feed_placeholder_v2;
    }

    // View types: 0 header, 1 footer, 2 image item, 3 ads
    @Override public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.list_item_fun_detail_header;
            case 1:
                return R.layout.list_item_fun_detail_footer;
            case 2:
                return R.layout.list_item_fun_detail_image_v2;
            case 3:
                return R.layout.item_article_ads;
            default:
                return super.getItemLayoutId(viewType);
        }
    }

    /**
     * Writes the new count into the shared Job and redraws only the row at position; the footer
     * shows the count, so any other position leaves the displayed number stale until the footer
     * rebinds.
     */
    public void updateCommentCount(int commentCount, int position) {
        this.job.setCommentCount(commentCount);
        notifyItemChanged(position);
    }

    /**
     * When the post has no photos, isAnimatedPhoto keeps its previous value rather than being
     * reset.
     */
    public void setJob(Job job) {
        this.job = job;
        if (job.getPhotos() != null && job.getPhotos().size() > 0) {
            isAnimatedPhoto = ImageUtils.isAnimatedImage(job.getPhotos().get(0));
        }
    }

    public void setListener(FunDetailListener listener) {
        this.detailListener = listener;
    }

    @Override public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {

        // The switch uses the type from getDataViewType, so it must stay in step with
        // createViewHolder or the casts below fail.
        switch (getDataViewType(position)) {
            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.bind(this.job);
                break;
            case 1:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.bind(this.job);
                // Listeners are set on each bind because holders are reused; the handlers send the
                // shared Job, not a per-row copy.
                footerViewHolder.imgHeart.setOnClickListener(v -> onHeartClicked(v));
                footerViewHolder.imgBookmark.setOnClickListener(v -> onBookmarkClick(v));
                break;
            case 2:
                FunDetailImageViewHolder funDetailHolder = (FunDetailImageViewHolder) holder;
                funDetailHolder.bind((FunDetailItem) item, animateNextItem);
                animateNextItem = false;
                // position is captured at bind time, so a click reports where the row was when it
                // was last bound.
                funDetailHolder.imageView.setOnClickListener((view) -> onItemImageClicked(position, view));
                break;
            case 3:
                IFeedItem dataItem = (IFeedItem) item;
                AdViewHolder adsHolder = (AdViewHolder) holder;
                // The first bind of an ad item takes the next ad from adProvider and caches it; if
                // the loader returned null, the cached null makes a later bind ask again.
                NativeAd nativeAd = nativeAds.get(dataItem.getId());
                if (nativeAd == null) {
                    nativeAd = adProvider.getNextAd();
                    nativeAds.put(dataItem.getId(), nativeAd);
                }
                adsHolder.bindAd(nativeAd);
                break;
            default:
                super.bindItem(item, holder, position);
                break;
        }
    }

    @Override
    protected int getDataViewType(int position) {
        Object item = getItem(position);
        // Checks run in this order and the first match wins.
        if (item instanceof FunDetailHeader) return 0;
        if (item instanceof FunDetailFooter) return 1;
        if (item instanceof FunDetailItem) return 2;
        if (item instanceof FeedAdsItem) return 3;
        return super.getDataViewType(position);
    }

    @Override public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new HeaderViewHolder(view);
            case 1:
                return new FooterViewHolder(view);
            case 2:
                return new FunDetailImageViewHolder(view);
            case 3:
                return new AdViewHolder(view);
        }
        return super.createViewHolder(view, viewType);
    }

    /**
     * Dropping the cached ads makes every ad slot take a fresh ad on its next bind, and the first
     * image bound afterwards gets animation enabled.
     */
    public void resetAds() {
        nativeAds.clear();
        animateNextItem = true;
    }

    /**
     * Flips the shared like flag and moves the count to match: liked false with 10 likes becomes
     * liked true with 11, and toggling back gives 10. Without statistics only the flag changes;
     * the whole list is refreshed, which redraws the footer heart.
     */
    public void toggleLike(int position) {
        job.setLiked(!job.isLiked());
        if (job.getStatistics() != null) {
            int like = job.getStatistics().getLike();
            like += job.isLiked() ? 1 : -1;
            job.getStatistics().setLike(like);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the bookmark flag on the shared Job; the full refresh redraws the footer's selected
     * state.
     */
    public void toggleBookmark(int position) {
        job.setBookmarked(!job.isBookmarked());
        notifyDataSetChanged();
    }

    /**
     * Callbacks for taps on an image, the heart and the bookmark; the like and bookmark callbacks
     * pass the adapter's current Job, and the adapter changes no state itself, leaving that to
     * toggleLike or toggleBookmark.
     */
    public interface FunDetailListener {
        void onImageClicked(int position);
        void onLikeClicked(Job job);
        void onBookmarkClicked(Job job);
    }
}
