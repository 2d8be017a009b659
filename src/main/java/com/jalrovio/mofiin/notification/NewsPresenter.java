/*
 * Loads a paged news feed of events and, on refresh, a strip of banners ahead of it. createRequest
 * picks the chain: a refresh fetches the "news" banners, looks up a product for each banner that
 * points at an online-delivery product, shows the banners on the main thread, then fetches the
 * first news page. Later pages fetch news only. Both page paths store the first event's id in
 * SessionStore. The banners field is shared by the refresh chain, setBanners and onBannerClicked.
 * exchangeProduct separately redeems a product and deducts its cost from the cached user's points.
 */
package com.jalrovio.mofiin.notification;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Event;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;
import java.util.Map;

public class NewsPresenter extends PagingPresenter<Event> {
    private ProductApi productService;
    private ExchangeProductService exchangeService;
    private JobApi newsService;

    /**
     * Set by onNewsLoaded after a successful refresh or by setBanners, and read by
     * onBannerClicked; a click before either has run fails on a null list.
     */
    private List<Banner> banners;

    public NewsPresenter() {
        productService = ApiClient.createService(ProductApi.class);
        exchangeService = new ExchangeProductService();
        newsService = ApiClient.createService(JobApi.class);
    }

    @Override
    protected Observable<ListResponse<Event>> createRequest(Map<String, String> params) {
        // In the refresh chain, the banner step switches to the main thread before onNewsLoaded
        // because that method touches the view. It then switches back to the io scheduler so the
        // news request does not run on the main thread.
        if (refreshing) {
            // On refresh the banners are loaded first, then the news page
            return ApiClient.createService(JobApi.class)
                    .getBanners("news")
                    .flatMap(this::loadBannerProducts)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(this::onNewsLoaded)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(newsResponse -> loadNewsPage(params, newsResponse));
        } else {
            // Load-more path: no banners, just the next news page for the given paging params.
            return newsService
                    .getNews(params)
                    .map(NewsPresenter::handleLoadMoreResponse);
        }
    }

    /**
     * Ignores the banner response it is chained after and only issues the news request with the
     * same paging params, so the pager receives the news page, not the banners.
     */
    private ObservableSource loadNewsPage(Map<String, String> params, ListResponse newsResponse) throws Exception {

        return newsService
                .getNews(params)
                .map(NewsPresenter::handleRefreshResponse);
    }

    /**
     * Requests each banner's product and waits for all of them through toList. passResponse
     * discards the collected items and returns the original response. The products still reach the
     * banners because attachProduct sets them on those same Banner objects. A null data list skips
     * the lookups.
     */
    private ObservableSource<ListResponse<Banner>> loadBannerProducts(ListResponse<Banner> response) throws Exception {
        if (response.getData() != null) {

            return Observable.fromIterable(response.getData())
                    .flatMap(this::loadBannerProduct)
                    .toList().toObservable().map(list -> NewsPresenter.passResponse(response, (List) list));
        }
        return Observable.just(response);
    }

    /**
     * Needs banners to be loaded and index to be within range, otherwise get throws.
     */
    public void onBannerClicked(int index) {
        ((NotificationsView)view).onBannerSelected(banners.get(index));
    }

    /**
     * Only online-delivery banners trigger a product request; all other banners pass through
     * unchanged.
     */
    private ObservableSource loadBannerProduct(Banner banner) throws Exception {
        if (banner.isProductDeliveryOnline()) {
            Uri uri = Uri.parse(banner.getUrl());
            // The product id is the banner URL's numeric "id" query parameter. A missing or
            // non-numeric value, or a failed request, leaves the banner without a product.
            int productId;
            try {
                productId = Integer.parseInt(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                return Observable.just(banner);
            }
            // attachProduct runs before map, so the product is already on the banner when the
            // lookup emits. onErrorReturn turns a failed request into an item, so one bad lookup
            // does not fail the whole refresh.
            return productService.getProduct(productId)
                    .doOnNext(response -> attachProduct(banner, response))
                    .map(products -> NewsPresenter.wrapBanner(banner, products))
                    .onErrorReturn(error -> Observable.just(banner))
                    ;
        } else {
            return Observable.just(banner);
        }
    }

    private static Observable wrapBanner(Banner banner, BaseResponse products) throws Exception {
        return Observable.just(banner);
    }

    private static ListResponse passResponse(ListResponse response, List list) throws Exception {
        return response;
    }

    /**
     * Only a successful response sets the product; otherwise the banner keeps the product it
     * already had.
     */
    private static void attachProduct(Banner banner, BaseResponse<Product> response) throws Exception {
        if (response.isOk()) {
            banner.setProduct(response.getData());
        }
    }

    /**
     * Runs on the main thread. A successful banner response is stored for later clicks and shown
     * in the view; a failed one is passed to the shared handleResponse.
     */
    private void onNewsLoaded(ListResponse newsResponse) throws Exception {
        if (newsResponse.isOk()) {
            banners = (List) newsResponse.getData();
            ((NotificationsView)view).showBanners((List) newsResponse.getData());
        } else {
            handleResponse(newsResponse);
        }
    }

    /**
     * Saves the id of the page's first event as the last received blog; a null or empty page
     * leaves the stored id unchanged. handleRefreshResponse does the same for the first page.
     */
    private static ListResponse handleLoadMoreResponse(ListResponse<Event> response) throws Exception {
        if (response != null && response.getData() != null && response.getData().size() > 0) {
            SessionStore.setLastReceivedBlog(response.getData().get(0).getId());
        }
        return response;
    }

    private static ListResponse handleRefreshResponse(ListResponse<Event> response) throws Exception {

        if (response != null && response.getData() != null && response.getData().size() > 0) {
            SessionStore.setLastReceivedBlog(response.getData().get(0).getId());
        }
        return response;
    }



    /**
     * Logs the redemption, shows loading and sends the exchange request on the io scheduler, with
     * results delivered on the main thread. The subscription is kept in disposables with the
     * presenter's other subscriptions.
     */
    public void exchangeProduct(int productId, String title, int cost) {
        MApplication.logChangeCard(productId, title, cost);
        ExchangeProductParam param = new ExchangeProductParam(productId);
        view.showLoading();
        io.reactivex.disposables.Disposable subscription = exchangeService.exchangeProduct(param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread() )
                .subscribe(response -> onExchangeResult(cost, response),
                        this::handleLoadMoreError);
        disposables.add(subscription);

    }

    /**
     * On success, deducts cost from the cached user's points locally, so 500 points and a cost of
     * 120 leave 380. It then saves the user, shows a toast and broadcasts PROFILE_UPDATED to local
     * receivers. A failed response goes to handleResponse and leaves the points unchanged.
     */
    private void onExchangeResult(int cost, BaseResponse response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            User user = SessionStore.getUser();
            user.setAvailablePoints(user.getAvailablePoints() - cost);
            SessionStore.setUser(user);
            view.showToast(context.getString(R.string.exchange_reward_success));
            Intent intent = new Intent("PROFILE_UPDATED");
            LocalBroadcastManager
                    .getInstance(MApplication.getInstance()).sendBroadcast(intent);
        } else {
            handleResponse(response);
        }
    }

    /**
     * Error path of exchangeProduct: hides the loading indicator shown there, then defers to the
     * shared handleError.
     */
    private void handleLoadMoreError(Throwable error) throws Exception {
        view.hideLoading();
        handleError(error);
    }

    /**
     * Replaces the list that onBannerClicked reads from.
     */
    public void setBanners(List<Banner> loadingBanners) {
        banners = loadingBanners;
    }

    public List<Banner> getBanners() {
        return banners;
    }
}
