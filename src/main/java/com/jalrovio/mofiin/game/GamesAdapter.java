/*
 * RecyclerView adapter that mixes game rows and native ad rows in one list of plain Objects.
 * getDataViewType returns 1 for FeedAdsItem entries and 0 for everything else; getItemLayoutId and
 * createViewHolder use that number to pick the layout and holder, and bindItem casts the data to
 * match. Each ad slot takes an ad from the loader the first time it is bound and keeps it by the
 * feed item's id, so scrolling back shows the same ad instead of pulling a new one.
 */
package com.jalrovio.mofiin.game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.willy.ratingbar.BaseRatingBar;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.ad.FacebookNativeAdLoader;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.base.PlaceholderRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.v2.feed.items.FeedAdsItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GamesAdapter extends PlaceholderRecyclerAdapter<Object> {
    /**
     * Keyed by IFeedItem.getId(); entries are never removed here. Two ad items with the same id
     * share one ad. A null ad from the loader is stored, but get then returns null again, so the
     * next bind asks the loader once more.
     */
    private HashMap<String, NativeAd> adCache = new HashMap<>();

    private FacebookNativeAdLoader adProvider;
    public GamesAdapter(List<Object> data, FacebookNativeAdLoader adProvider) {
        super(data);
        this.adProvider = adProvider;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_feed_placeholder_v2;
    }

    @Override
    public int getItemLayoutId(int dataViewType) {
        // 1 selects the ad row layout; 0 and any other value select the game row layout.
        switch (dataViewType) {
            case 1:
                return R.layout.item_article_ads;
            case 0:
            default:
                return R.layout.list_item_game;
        }
    }

    @Override
    public void bindItem(Object data, RecyclerView.ViewHolder holder, int dataViewType) {
        switch (getDataViewType(dataViewType)) {
            case 0:
                Game game = (Game) data;
                ViewHolder viewHolder = (ViewHolder) holder;
                // The play count is formatted by NumberUtils, the icon is loaded into the
                // thumbnail, and the rating bar is set from the game.
                viewHolder.tvJoinedNumber.setText(NumberUtils.formatInteger(game.getPlayCount()));
                ImageUtils.loadImageUrl(viewHolder.imgThumb, game.getIcon());
                viewHolder.ratingBar.setRating(game.getRating());
                break;
            case 1:
                IFeedItem feedItem = (IFeedItem) data;
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                NativeAd ad = adCache.get(feedItem.getId());
                // For example, the first bind of an item with id "a7" finds no entry, takes the
                // loader's next ad and stores it under "a7". Later binds of "a7" reuse that ad.
                if(ad == null){
                    ad = adProvider.getNextAd();
                    adCache.put(feedItem.getId(), ad);
                }
                adViewHolder.bindAd(ad);
                break;
        }
    }

    @Override
    protected int getDataViewType(int position) {
        // Only FeedAdsItem instances count as ads; every other object, not only Game, is given
        // type 0.
        Object data = getItem(position);
        if(data instanceof FeedAdsItem){
            return 1;
        }else {
            return 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case 1:
                return new AdViewHolder(itemView);
            case 0:
            default:
                return new ViewHolder(itemView);
        }
    }

    /**
     * Holder for a game row; ButterKnife fills its fields in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gameItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.gameItem_tvPlayed)
        TextView tvJoinedNumber;
        @BindView(R.id.gameItem_ratingView)
        BaseRatingBar ratingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for a native ad row. The same holder can be rebound to a different ad when rows are
     * recycled.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.articleAdItem_tvAction)
        TextView tvAction;
        @BindView(R.id.articleAdItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.articleAdItem_adChoicesContainer)
        ViewGroup adChoicesContainer;
        @BindView(R.id.articleAdItem_mediaView)
        MediaView mediaView;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void registerAdView(NativeAd ad, List<View> clickableViews){
            // Unregistering first detaches the ad from any view it was registered with before,
            // since the ad is then registered again with this row.
            ad.unregisterView();

            ad.registerViewForInteraction(itemView, mediaView, clickableViews);
        }

        public void bindAd(NativeAd ad){
            // A null ad returns early, so the row keeps whatever it showed before.
            if(ad == null) return;
            tvTitle.setText(ad.getAdHeadline());
            tvAction.setText(ad.getAdCallToAction());

            // The container is cleared before a new AdChoicesView is added, so a recycled row
            // never holds more than one.
            adChoicesContainer.removeAllViews();
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), ad, true);
            adChoicesContainer.addView(adChoicesView);

            // Only the title, the media view and the call-to-action text are registered as
            // clickable; the rest of the row is not.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(tvTitle);
            clickableViews.add(mediaView);
            clickableViews.add(tvAction);

            // Registration is posted to the row's message queue, so it runs after the current bind
            // has returned.
            itemView.post(() -> registerAdView(ad, clickableViews));


        }
    }
}
