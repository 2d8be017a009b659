/*
 * Feeds a RecyclerView showing one post: a header with title, tags and publisher, a column of
 * images, a footer with like, bookmark, comment and view counts, and native ads mixed in, while
 * other rows go to CommentAdapter. getDataViewType maps each list item to a row type by its class,
 * but the header and footer read the single Job given by setJob rather than their list items.
 * Footer and image taps become FunDetailListener calls. toggleLike and toggleBookmark change that
 * Job and refresh every row, and reset empties the ad cache and marks the next bound image to
 * animate.
 */
package com.jalrovio.mofiin.v2.fun.funv3;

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

/**
 * Adapter for a fun detail list. View types 0 to 3 (header, footer, image, ad) must match across
 * getItemLayoutId, getDataViewType, createViewHolder and bindItem. Any other item falls
 * through to CommentAdapter.
 */
public class FunDetailV3Adapter extends CommentAdapter<Object>{
    /**
     * Source of ads for ad rows; it is asked only when an item's id has no ad in adCache.
     */
    private FacebookNativeAdLoader adManager;
    /**
     * Native adCache
     * memory cache
     */
    private HashMap<String, NativeAd> adCache = new HashMap<>();
    /**
     * Receives footer and image taps; while it is null, those taps are ignored.
     */
    private FunDetailListener detailListener;
    /**
     * Starts as an empty Job so the header and footer can bind before setJob, which replaces this
     * reference with the one passed in.
     */
    private Job job = new Job();
    /**
     * Set by reset and cleared by the first image row bound afterwards, so only that one image is
     * loaded with animation enabled.
     */
    private boolean animateNext;
    /**
     * True when the job's first photo is an animated image; while true, image taps are not
     * forwarded to the listener.
     */
    private boolean firstPhotoAnimated;

    FunDetailV3Adapter(List<Object> list, FacebookNativeAdLoader adManager) {
        super(list);

        this.adManager = adManager;
    }

    /**
     * The index handed to the listener is shifted down by one, so a tap on adapter position 3
     * arrives as 2.
     */
    private void onImageClick(int position, View view){
        if(detailListener != null && !firstPhotoAnimated){
            detailListener.onImageClicked(position - 1);
        }
    }

    private void onCommentClick(View view){
        if(detailListener != null){
            detailListener.onCommentClicked();
        }
    }

    /**
     * Same effect as tapping the comment icon: both the icon and the count forward to
     * onCommentClicked.
     */
    private void onCommentNumberClick(View view) {
        if(detailListener != null){
            detailListener.onCommentClicked();
        }
    }

    /**
     * Passes the shared Job instance, the same object toggleBookmark flips, rather than a
     * snapshot.
     */
    private void onBookmarkClick(View view) {
        if(detailListener != null){
            detailListener.onBookmarkClicked(job);
        }
    }

    /**
     * Passes the shared Job instance that toggleLike later changes in place.
     */
    private void onLikeClick(View view) {
        if(detailListener != null){
            detailListener.onLikeClicked(job);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_feed_placeholder_v2;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType){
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

    public void setJob(Job job) {
        this.job = job;
        // Only a non-empty photo list updates firstPhotoAnimated; with null or no photos the
        // earlier value stays, so a new Job without photos keeps the old flag.
        if(this.job.getPhotos() != null && this.job.getPhotos().size() > 0){
            firstPhotoAnimated = ImageUtils.isAnimatedImage(job.getPhotos().get(0));
        }
    }

    @Override
    protected int getDataViewType(int position) {
        // The row type follows the class of the list item; the tests run in this order, so an item
        // matching more than one class gets the first match.
        Object dataItem = getItem(position);
        if (dataItem instanceof FunDetailHeader) {
            return 0;
        } else if (dataItem instanceof FunDetailFooter){
            return 1;
        } else if (dataItem instanceof FunDetailItem){
            return 2;
        } else if (dataItem instanceof FeedAdsItem){
            return 3;
        }

        return super.getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        switch (viewType){
            case 0:
                return new HeaderViewHolder(view);
            case 1:
                return new FooterViewHolder(view);
            case 2:
                return new ImageViewHolder(view);
            case 3:
                return new AdViewHolder(view);
            default:
                return super.createViewHolder(view, viewType);
        }
    }

    @Override
    public void bindItem(Object object, RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than taken from the holder, so the casts
        // below rely on the item at this position being the one the holder was created for.
        switch (getDataViewType(position)){
            case 0:
                ((HeaderViewHolder)holder).bind(job);
                break;
            case 1:
                // Listeners are set on every bind because a recycled holder may come from an
                // earlier bind; method references keep them routed through this adapter's null
                // check on detailListener.
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.bind(job);
                footerViewHolder.imgHeart.setOnClickListener(this::onLikeClick);
                footerViewHolder.imgBookmark.setOnClickListener(this::onBookmarkClick);
                footerViewHolder.tvCommentNumber.setOnClickListener(this::onCommentNumberClick);
                footerViewHolder.imgComment.setOnClickListener(this::onCommentClick);
                break;
            case 2:
                ImageViewHolder imageViewHolder = (ImageViewHolder)holder;
                // animateNext is read and then cleared, so after reset only the first image row
                // bound gets true; later rows and rebinds get false.
                imageViewHolder.bind((FunDetailItem) object, animateNext);
                animateNext = false;
                // The tap reports the position this row had when it was bound, passed through
                // onImageClick.
                imageViewHolder.imageView.setOnClickListener((imageView) -> {
                    // handle click image
                    onImageClick(position, imageView);
                });
                break;
            case 3:
                // handle ads items
                IFeedItem feedAdsItem = (IFeedItem)object;
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // Ads are kept per item id, so an ad row scrolled out and back shows the same ad
                // instead of taking a new one on each bind. If getNextAd returns null, the null is
                // stored, but get returns null again next time, so that row asks the loader once
                // more on every bind.
                NativeAd ad = adCache.get(feedAdsItem.getId());
                if (ad == null) {
                    ad = adManager.getNextAd();
                    adCache.put(feedAdsItem.getId(), ad);
                }
                adViewHolder.bindAd(ad);
                break;
            default:
                super.bindItem(object, holder, position);
                break;
        }
    }

    /**
     * Emptying the cache makes every ad row fetch a fresh ad on its next bind, and setting
     * animateNext lets the first image bound after this call animate.
     */
    public void reset(){
        this.adCache.clear();
        animateNext = true;
    }

    void toggleLike(int position){
        // Flips the like state and moves the count with it: 10 likes on an unliked post become 11
        // after a like and go back to 10 when toggled again. Without statistics only the flag
        // changes.
        job.setLiked(!job.isLiked());
        if(job.getStatistics() != null) {
            int numberLike = job.getStatistics().getLike();
            job.getStatistics().setLike(numberLike + (job.isLiked() ? 1 : -1));
        }
        // A whole-list refresh, which rebinds the footer so it shows the new heart icon and count.
        notifyDataSetChanged();
    }

    void toggleBookmark(int position) {
        job.setBookmarked(!job.isBookmarked());
        notifyDataSetChanged();
    }

    void setListener(FunDetailListener listener) {
        this.detailListener = listener;
    }

    /**
     * Row for a native ad: it shows the headline and call to action, hosts the ad-choices icon and
     * registers the row for ad clicks.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.articleAdItem_tvAction)
        TextView tvAction;
        @BindView(R.id.articleAdItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.articleAdItem_adChoicesContainer)
        ViewGroup adChoicesContainer;
        @BindView(R.id.articleAdItem_mediaView)
        MediaView mediaView;

        AdViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * register the item views for ad interaction
         *
         * @param ad                          {@link NativeAd}
         * @param clickableViews              {@link List<View>}
         */
        private void registerAd(final NativeAd ad, final List<View> clickableViews) {
            // drop any previous registration first
            ad.unregisterView();

            // The whole row is registered, with clicks limited to the listed views and the media
            // view used to show the ad's media.
            ad.registerViewForInteraction(itemView, mediaView, clickableViews);
        }

        public void bindAd(NativeAd ad) {
            // With no ad the row is left as it was, including any text from an ad bound earlier.
            if(ad == null) return;

            // Setting the Text
            tvTitle.setText(ad.getAdHeadline());
            tvAction.setText(ad.getAdCallToAction());

            // Add adChoices icon
            adChoicesContainer.removeAllViews();
            // A fresh icon is built for each bind; the container is emptied just before, so a
            // recycled row shows only one icon.
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), ad, true);
            adChoicesContainer.addView(adChoicesView);

            // views that react to ad clicks
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(tvTitle);
            clickableViews.add(mediaView);
            clickableViews.add(tvAction);

            // register on the next pass of the view's message queue
            itemView.post(() -> registerAd(ad, clickableViews));
        }
    }

    /**
     * Footer row whose counts and icon states all come from the Job; the adapter sets its click
     * listeners on each bind.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.funcDetailFooterItem_imgHeart)
        ImageView imgHeart;
        @BindView(R.id.funcDetailFooterItem_imgBookmark)
        ImageView imgBookmark;
        @BindView(R.id.funcDetailFooterItem_tvLikeNumber)
        TextView tvLikeNumber;
        @BindView(R.id.funcDetailFooterItem_imgComment)
        ImageView imgComment;
        @BindView(R.id.funcDetailFooterItem_tvCommentNumber)
        TextView tvCommentNumber;
        @BindView(R.id.funcDetailFooterItem_tvViewNumber)
        TextView tvViewNumber;

        FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job){
            // With no statistics the like count text is left untouched, so a recycled footer may
            // keep its previous number.
            if(job.getStatistics() != null) {
                tvLikeNumber.setText(NumberUtils.formatCompact(job.getStatistics().getLike()));
            }

            tvCommentNumber.setText(NumberUtils.formatCompact(job.getCommentCount()));
            tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));
            imgBookmark.setSelected(job.isBookmarked());
            // The liked state picks the filled heart, while the bookmark state is shown through
            // the view's selected state instead.
            int ic_heart = job.isLiked() ? R.drawable.ic_heart_v3_active : R.drawable.ic_heart_v3;
            imgHeart.setImageResource(ic_heart);
        }
    }

    /**
     * Header row showing the title, hashtags and publisher; it keeps the Job so that a tap on the
     * info row can open the publisher's profile.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.funDetailHeaderItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.funDetailHeaderItem_tvTag)
        TextView tvTag;
        @BindView(R.id.funDetailHeaderItem_imgAvatar)
        SimpleDraweeView imgPublisherAvatar;
        @BindView(R.id.funDetailHeaderItem_tvName)
        TextView tvName;

        private Job job;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job job){
            // save the job for profile owner
            this.job = job;

            // Without a user, the header shows the app's name and the bundled publisher icon.
            if(job.getUser() == null){
                tvName.setText(R.string.app_name);
                ImageUtils.loadResourceImage(imgPublisherAvatar, R.drawable.ic_publisher_mofiin);
            } else {
                tvName.setText(job.getUser().getFullName());
                ImageUtils.loadImageUrl(imgPublisherAvatar, job.getUser().getAvatar());
            }

            String hashString = job.getHashtagString();
            // Null or empty hashtag text hides the tag view entirely rather than leaving a blank
            // line.
            if(!TextUtils.isEmpty(hashString)){
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(hashString);
            } else {
                tvTag.setVisibility(View.GONE);
            }

            tvTitle.setText(job.getTitle());
        }

        @OnClick(R.id.funDetailHeaderItem_lnlInfo)
        void onUserProfileClicked(){
            // A tap before bind, or on a post without a user, does nothing.
            if(job != null && job.getUser() != null) {
                // open the user's Facebook profile
                String profileURL = String.format("https://www.facebook.com/%s", job.getUser().getFacebookId());
                // ACTION_VIEW on an https link lets the system choose the app that opens it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(profileURL));
                itemView.getContext().startActivity(i);
            }
        }
    }

    /**
     * Image row whose root view is the image itself; the view type 2 layout must have a
     * SimpleDraweeView as its root, or the cast below fails.
     */
    static class ImageViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView imageView;

        ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = (SimpleDraweeView) itemView;
        }

        public void bind(FunDetailItem item, boolean isAnimatable){
            // The item rating serves as the width-to-height ratio, so 1.5 gives an image one and a
            // half times as wide as it is tall.
            imageView.setAspectRatio(item.getRating());

            // The item title holds the image address; animated images go through the listener
            // loader so that isAnimatable is passed on, and other images load plainly.
            if(ImageUtils.isAnimatedImage(item.getTitle())) {
                ImageUtils.loadImageWithListener(imageView, item.getTitle(), isAnimatable, null);
            } else {
                ImageUtils.loadImageUrl(imageView, item.getTitle());
            }
        }
    }

    /**
     * Callbacks for user actions in the detail list: like and bookmark receive the adapter's Job,
     * and the image callback receives an index already shifted down by one.
     */
    public interface FunDetailListener {
        void onCommentClicked();
        void onImageClicked(int position);
        void onLikeClicked(Job job);
        void onBookmarkClicked(Job job);
    }
}
