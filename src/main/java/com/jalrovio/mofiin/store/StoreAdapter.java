/*
 * Lists store categories under a header row that hosts a horizontal strip of banners. The header's
 * inner StoreBannerAdapter is built on the first header bind and reused by every later one. Banner
 * taps reach the BannerClickListener with the banner's own index. Category card taps go to the
 * inherited selectedListener.
 */
package com.jalrovio.mofiin.store;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.SalesLabel;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends LazyRecyclerAdapter implements com.youth.banner.listener.OnBannerListener {
    private StoreBannerAdapter bannerAdapter;
    /**
     * Held until the first header bind, when it seeds bannerAdapter; replacing it later through
     * setBanners does not reach an adapter that already exists.
     */
    private List<Banner> banners;
    public interface BannerClickListener {
        void onBannerClicked(int pos);
    }

    private BannerClickListener listener;

    public StoreAdapter(List data) {
        // Starts with an empty banner list; data must hold Category objects because bindItem casts
        // each item.
        this(data, new ArrayList<Banner>());
    }

    public StoreAdapter(List<Category> categories, List<Banner> banners){
        super(categories);
        this.banners = banners;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_store_categories;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createCategoryHolder(view, viewType);
    }

    public ViewHolder createCategoryHolder(View view, int viewType){
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view, int viewType) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position){
        super.bindHeaderItem(holder, position);
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // Created once, so every later header bind reuses the same adapter and click wiring. The
        // lambda captures the header position of that first bind, but onBannerItemClicked does not
        // use it.
        if(bannerAdapter == null) {
            bannerAdapter = new StoreBannerAdapter(banners);
            bannerAdapter.setOnItemSelectedListener((view, pos, item) -> {
                onBannerItemClicked(position, view, pos, item);
            });
        }
        // A holder that already has the adapter is left alone, so a rebind does not set it again.
        if(headerViewHolder.banner.getAdapter() == null) {
            headerViewHolder.banner.setAdapter(bannerAdapter);
            headerViewHolder.banner.setFocusable(false);
        }
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        bindCategory((Category) item, (ViewHolder) holder, position);
    }

    public void bindCategory(Category item, ViewHolder holder, int position){
        holder.tvDes.setText(item.getName());
        ImageUtils.loadImage(holder.itemView.getContext(), holder.imgIcon, item.getPhoto());
        // Clears any listener on the row itself so that only the card reacts to taps.
        holder.itemView.setOnClickListener(null);
        holder.cardView.setOnClickListener(v -> {
           onCategoryCardClicked(holder, position, v);
        });
        // Reset to visible first, because a recycled holder may still be GONE from an unlabelled
        // category. The chain then picks the badge: a label equal to SalesLabel.NEW.toString()
        // shows ic_category_new, and an unmatched or null label hides the badge.
        holder.imgLabel.setVisibility(View.VISIBLE);
        if(SalesLabel.HOT.toString().equals(item.getLabel())){
            holder.imgLabel.setImageResource(R.drawable.ic_category_special);
        }
        else if(SalesLabel.NEW.toString().equals(item.getLabel())) {
            holder.imgLabel.setImageResource(R.drawable.ic_category_new);
        }
        else if(SalesLabel.SELL_OFF.toString().equals(item.getLabel())) {
            holder.imgLabel.setImageResource(R.drawable.ic_category_saleoff);
        }
        else{
            holder.imgLabel.setVisibility(View.GONE);
        }
    }

    private void onCategoryCardClicked(ViewHolder holder, int position, View v) {
        // Reports the card view, the position captured at bind time, and the item at that
        // position.
        selectedListener.onItemSelected(holder.cardView, position, getItem(position));
    }

    public void setBannerClickListener(BannerClickListener clickListener){
        listener = clickListener;
    }

    public void setBanners(List<Banner> data){
        banners = data;
    }

    @Override
    public void OnBannerClick(int position) {
        if(listener != null){
            listener.onBannerClicked(position);
        }
    }

    /**
     * Forwards p, the index reported by the banner adapter; pos, view and item are ignored.
     */
    private void onBannerItemClicked(int pos, View view, int p, Object item){
        if(listener != null){
            listener.onBannerClicked(p);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

       @BindView(R.id.storeItem_imgIcon)
        public ImageView imgIcon;

        @BindView(R.id.storeItem_tvDes)
       public TextView tvDes;

        @BindView(R.id.storeItem_cardView)
       public CardView cardView;
        @BindView(R.id.storeItem_imgLabel)
        public ImageView imgLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.slideBannerHeaderViewStore_banner)
        RecyclerView banner;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The banner strip scrolls sideways, with a SpacingDecoration built from the
            // view_store_banner_item_padding dimension in pixels.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            banner.setLayoutManager(layoutManager);
            SpacingDecoration itemDecoration = new SpacingDecoration(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.view_store_banner_item_padding));
            banner.addItemDecoration(itemDecoration);
        }
    }
}
