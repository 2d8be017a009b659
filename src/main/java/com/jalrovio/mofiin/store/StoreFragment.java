/*
 * Shows the store as a three-column grid of product categories under a banner header, with
 * StorePresenter supplying both. Banners arrive through showBanners, are kept here and in the
 * presenter, and are handed to the StoreAdapter. A banner click goes to the presenter, which looks
 * up the banner by position and calls back openBanner. openBanner opens a web page, an exchange
 * dialog or an external activity depending on the banner. Banners are saved into the instance
 * state and restored when the view is recreated, and load-more and refresh are turned off.
 */
package com.jalrovio.mofiin.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration;
import com.jalrovio.mofiin.quest.QuestActivity;
import com.jalrovio.mofiin.shared.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Fragment display a list of category.
 */

public class StoreFragment extends LazyListFragment implements BannerListView {
    /**
     * Starts empty so the adapter can be built before any banners arrive; showBanners replaces it.
     */
    private List<Banner> banners = new ArrayList<>();

    /**
     * Clicks go through the presenter, which owns the banner list used to resolve the position.
     */
    private void selectBanner(int position) {
        if (presenter instanceof StorePresenter) {
            ((StorePresenter) presenter).showBanner(position);
        }
    }

    /**
     * Called by the exchange dialog: true starts the exchange for the product, false opens
     * QuestActivity instead.
     */
    private void onExchangeRequested(boolean result, int productId, String message, int points) {
        if (result) {
            ((StorePresenter) presenter).exchangeProduct(productId, message, points);
        } else {
            openActivity(QuestActivity.class);
        }
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        // The banner header is added and the current banners attached here, since showBanners may
        // have run before the adapter existed.
        final StoreAdapter adapter = new StoreAdapter(items);
        adapter.addHeader(R.layout.view_slide_banner_header_store);
        adapter.setBanners(banners);
        adapter.setBannerClickListener(this::selectBanner);
        return adapter;
    }

    public void onCategorySelected(View view, int position, Category category) {
    }

    @Override
    public void openBanner(Banner banner) {
        // A banner without a URL does nothing when tapped.
        if (TextUtils.isEmpty(banner.getUrl())) {
            return;
        }

        Intent intent;
        if (banner.isWebURL()) {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", banner.getUrl());
        } else {
            // An online-delivery banner whose product the presenter loaded opens the exchange
            // dialog instead of any activity; without a product it falls through to a view intent
            // on its URL.
            if (banner.isProductDeliveryOnline() && banner.getProduct() != null) {

                final ExchangeProductDialog dialog = new ExchangeProductDialog(getContext());
                dialog.show();
                dialog.showProduct(banner.getProduct());
                dialog.setListener(this::onExchangeRequested);
                return;
            }
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(banner.getUrl()));

            // If no installed activity can handle the URL the tap is ignored, since startActivity
            // would otherwise throw ActivityNotFoundException.
            if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                return;
            }
        }

        startActivity(intent);
    }

    @Override
    public void showBanners(List<Banner> banners) {
        this.banners = banners;
        // The banners are stored even when no StoreAdapter exists yet, so createAdapter can attach
        // them later.
        if (adapter != null && adapter instanceof StoreAdapter) {
            ((StoreAdapter) adapter).setBanners(this.banners);
            adapter.notifyDataSetChanged();
        }
    }

    protected PagingPresenter<Category> onAdFinished() {
        return new StorePresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns a StorePresenter, which the casts to StorePresenter elsewhere in this class rely
        // on.
        return onAdFinished();
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        onCategorySelected(view, position, (Category) item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The presenter's list is stored under "BANNERS" as an ArrayList, which is Serializable,
        // so onViewCreated can restore it without a new request.
        outState.putSerializable("BANNERS", (ArrayList<Banner>) ((StorePresenter) presenter).getBanners());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableLoadMore();
        disableRefresh();

        contentView.setBackgroundResource(R.color.background);

        // On recreation the saved banners go back both to the presenter, which resolves clicks
        // from them, and to the adapter.
        if (savedInstanceState != null && savedInstanceState.getSerializable("BANNERS") != null) {
            List<Banner> banners = (List<Banner>) savedInstanceState.getSerializable("BANNERS");
            ((StorePresenter) presenter).setBanners(banners);
            showBanners(banners);
        }
    }

    @Override
    protected void setupLayoutManager() {
        final int itemPadding = getResources().getDimensionPixelSize(R.dimen.view_grid_item_padding);
        // The column count 3 is given both to the spacing decoration and to the GridLayoutManager
        // on the next line.
        rcvItems.addItemDecoration(new GridSpacingItemDecoration(3, itemPadding, true));
        rcvItems.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }
}
