/*
 * Lists notification events with paging and shows a banner slider above them. Taps on list items
 * open the event URL in WebViewActivity. Taps on slides go to the presenter, which calls
 * onBannerSelected back. onBannerSelected chooses among an external browser, the in-app web view,
 * a product exchange dialog and a generic view intent. The banner list is saved with the instance
 * state and restored into the presenter, so slides and clicks work again without a reload.
 */
package com.jalrovio.mofiin.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.Event;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.ExchangeProductDialog;
import com.jalrovio.mofiin.lockscreen.JobBrowserActivity;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.v2.main.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends LazyListFragment implements NotificationsView {

    /**
     * Kept in the fragment so that an adapter created after banners arrive still gets the photos
     * in createAdapter.
     */
    private List<String> photoUrls = new ArrayList<>();

    /**
     * The header layout is added here, together with the photos already received and a click route
     * that leads to the presenter.
     */
    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List list) {
        NotificationAdapter adapter = new NotificationAdapter(list, NotificationsFragment.class.getName());
        adapter.addHeader(R.layout.view_slide_banner_header);

        Log.v(MainFragment.class.getName(), "NotificationsFragment");
        if (photoUrls != null && photoUrls.size() > 0) {
            adapter.setPhotoUrls(photoUrls);
        }

        adapter.setOnBannerClickListener(position -> onPhotoClicked(position));

        return adapter;
    }

    /**
     * Only a NewsPresenter handles banner clicks. Any other presenter type ignores them.
     */
    private void onPhotoClicked(int position) {
        if (presenter instanceof NewsPresenter) {
            ((NewsPresenter) presenter).onBannerClicked(position);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Subclasses can supply another PagingPresenter. The exchange, save and restore paths cast to
     * NewsPresenter without checking, so a replacement has to be one.
     */
    protected PagingPresenter<Event> buildPresenter() {
        return new NewsPresenter();
    }

    @Override
    public void onItemSelected(View view, int position, Object data) {
        onEventSelected(view, position, (Event) data);
    }

    /**
     * Page marker rows are skipped. Any other event opens its URL under the "URL" extra.
     */
    public void onEventSelected(View view, int position, Event event) {
        if (!((NotificationAdapter) adapter).isPageMarker(position)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("URL", event.getUrl());
            startActivity(intent);
        }
    }

    /**
     * Checks are made in order: an empty URL does nothing, and an external banner goes to openUrl.
     * A web URL opens in the in-app web view. A product-delivery banner with a loaded product
     * opens the exchange dialog. Everything else, including a product-delivery banner whose
     * product never loaded, becomes an ACTION_VIEW intent.
     */
    @Override
    public void onBannerSelected(Banner banner) {
        if (!TextUtils.isEmpty(banner.getUrl())) {

            if (banner.isExternal()) {
                openUrl(banner.getUrl());
                return;
            }

            Intent intent = null;
            if (banner.isWebURL()) {
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("URL", banner.getUrl());
            } else if (banner.isProductDeliveryOnline() && banner.getProduct() != null) {
                ExchangeProductDialog dialog = new ExchangeProductDialog(getContext());
                dialog.show();
                dialog.showProduct(banner.getProduct());
                dialog.setListener((shouldExchange, productId, productName, points)
                        -> onExchangeDialogResult(shouldExchange, productId, productName, points)
                );
                return;
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(banner.getUrl()));
                // Without a resolving activity, startActivity would throw
                // ActivityNotFoundException, so the tap is only logged.
                if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                    Log.d(MonetizationTabFragment.class.getName(), "No Intent available to handle action");
                    return;
                }
            }

            startActivity(intent);
        }
    }

    /**
     * Confirming exchanges through the presenter. Declining opens JobBrowserActivity.
     */
    private void onExchangeDialogResult(boolean shouldExchange, int productId, String productName, int points) {
        if (shouldExchange) {
            ((NewsPresenter) presenter).exchangeProduct(productId, productName, points);
        } else {
            openActivity(JobBrowserActivity.class);
        }
    }

    /**
     * A null or empty list leaves the current photos in place. Each banner contributes only its
     * first photo, and banners with no photos add nothing.
     */
    @Override
    public void showBanners(List<Banner> banners) {
        if (banners != null && banners.size() > 0) {
            List<String> photoUrls = new ArrayList<>();
            for (Banner banner : banners) {
                if (banner.getPhotos() != null && banner.getPhotos().size() > 0) {
                    photoUrls.add(banner.getPhotos().get(0));
                }
            }
            this.photoUrls = photoUrls;

            // If no adapter exists yet, the stored photoUrls are applied later by createAdapter.
            if (adapter != null && adapter instanceof NotificationAdapter) {
                ((NotificationAdapter) adapter).setPhotoUrls(photoUrls);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the presenter's current banner list under "BANNERS". The cast requires the
        // presenter to hold an ArrayList or null.
        savedInstanceState.putSerializable("BANNERS", (ArrayList<Banner>) ((NewsPresenter) presenter).getBanners());
    }

    /**
     * A saved list is put back into the presenter so that slide clicks resolve by position, and it
     * is shown again in the header.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("BANNERS") != null) {
                List<Banner> banners = (List<Banner>) savedInstanceState.getSerializable("BANNERS");
                ((NewsPresenter) presenter).setBanners(banners);
                showBanners(banners);
            }
        }
    }
}
