/*
 * Feeds a RecyclerView of monetization feature tiles, with one header row that holds an
 * auto-playing image banner. Each item's isNew flag gives view type 3 or 2, and that number picks
 * the layout, the holder class and the bind method. All three must agree, or the casts in bindItem
 * fail. Banner clicks come in through OnBannerClick and go out to the owner's
 * OnBannerClickListener, while bannerPosition records the last selected page.
 */
package com.jalrovio.mofiin.monetization;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.custom.loader.FrescoImageLoader;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.youth.banner.Banner;

import java.util.List;

public class MonetizationAdapter extends HeaderFooterRecyclerAdapter<MonetizationItem, RecyclerView.ViewHolder> implements com.youth.banner.listener.OnBannerListener {

    public interface OnBannerClickListener {
        void onBannerClicked(int position);
    }

    private OnBannerClickListener bannerListener;
    /**
     * Keeps the list reference passed to setBannerImages, not a copy; it is read on each header
     * bind, so new URLs show only after the header rebinds.
     */
    private List<String> bannerImages;
    private int bannerPosition;

    public MonetizationAdapter(List<MonetizationItem> data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Type 3 must map the same way here, in createViewHolder and in bindItem. Any other
        // type falls back to the regular tile.
        return viewType != 3? R.layout.list_item_monetization : R.layout.list_item_monetization_new;
    }

    public void setBannerListener(OnBannerClickListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * getDataViewType reads the item at this same position, so the cast matches the holder that
     * createViewHolder built for that type.
     */
    @Override
    public void bindItem(MonetizationItem item, RecyclerView.ViewHolder holder, int position) {
        if (getDataViewType(position) != 3) {
            bindItem((ViewHolderItem) holder, item);
        }
        else {
            bindNewItem((ViewHolderItemNew) holder, item);
        }
    }

    private void bindItem(ViewHolderItem holder, MonetizationItem item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvDes.setText(item.getDescription());
        holder.imgIcon.setImageResource(item.getIconResId());
        // Disabled tiles dim the title and icon to 0.5 and the whole tile to 0.9; a child's alpha
        // applies inside its parent's, so the title ends up at 0.5 × 0.9 = 0.45.
        holder.tvTitle.setAlpha(item.isEnabled()? 1.0f : 0.5f);
        holder.imgIcon.setAlpha(item.isEnabled()? 1.0f : 0.5f);
        holder.itemView.setAlpha(item.isEnabled()? 1.0f : 0.9f);
        // INVISIBLE rather than GONE keeps the marker's space, so the tile layout does not shift
        // when the status toggles.
        holder.vwStatus.setVisibility(item.isStatusVisible()? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * New-feature tiles have no status marker and no dimming for disabled items.
     */
    private void bindNewItem(ViewHolderItemNew holder, MonetizationItem item) {
        holder.tvTitle.setText(item.getTitle());
        holder.tvDes.setText(item.getDescription());
        holder.imgIcon.setImageResource(item.getIconResId());
    }

    public void setBannerImages(List<String> bannerImages) {
        this.bannerImages = bannerImages;
    }

    @Override
    public void OnBannerClick(int position) {
        // With no listener registered, banner clicks are dropped.
        if (bannerListener != null) {
            bannerListener.onBannerClicked(position);
        }
    }

    // 3: layout for new features, 2: regular feature layout
    @Override
    protected int getDataViewType(int position) {
        MonetizationItem item = getItem(position);
        return item.isNew()? 3 : 2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int viewType) {
        return viewType != 3? new ViewHolderItem(v) : new ViewHolderItemNew(v);
    }

    @Override
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderItem(holder, position);

        HeaderViewHolder viewHolder = (HeaderViewHolder) holder;

        // Each bind sets a fresh listener that replaces the last one; it only records the selected
        // page.
        viewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {}

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                bannerPosition = position;
            }
        });

        viewHolder.banner.setOnBannerListener(this);

        // Images are set and playback started on every header bind, so a rebind after
        // setBannerImages shows the new URLs.
        viewHolder.banner.setImages(bannerImages).start();

        viewHolder.banner.setIndicatorGravity(bannerPosition);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.slideBannerHeaderView_banner)
        Banner banner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The banner spans the screen width at a 5:2 ratio. On a 1080 px wide screen the
            // height is 1080 * 2 / 5 = 432 px, and integer division rounds down.
            int screenWidth = DisplayUtils.getScreenWidth(itemView.getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    screenWidth, screenWidth * 2 / 5);
            banner.setLayoutParams(params);
            // The loader and the 5000 delay are set once per holder, not on each bind.
            banner.setImageLoader(new FrescoImageLoader()).setDelayTime(5000);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View v, int viewType) {
        return new HeaderViewHolder(v);
    }

    /**
     * Holder for regular tiles (type 2); ButterKnife fills its four fields inside the constructor,
     * so they are ready when it returns.
     */
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        @BindView(R.id.monetizationItem_tvTitle)
        TextView tvTitle;

        @BindView(R.id.monetizationItem_tvDes)
        TextView tvDes;

        @BindView(R.id.monetizationItem_imgIcon)
        ImageView imgIcon;

        @BindView(R.id.monetizationItem_vwStatus)
        View vwStatus;

        public ViewHolderItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for new-feature tiles (type 3). It has no status view, so it cannot go through the
     * regular bindItem.
     */
    static class ViewHolderItemNew extends RecyclerView.ViewHolder {
        @BindView(R.id.monetizationNewItem_tvTitle)
        TextView tvTitle;

        @BindView(R.id.monetizationNewItem_tvDes)
        TextView tvDes;

        @BindView(R.id.monetizationNewItem_imgIcon)
        ImageView imgIcon;

        public ViewHolderItemNew(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
