/*
 * Pages the product categories for the store and, on a refresh, loads the store banners first. A
 * refresh fetches the banners and then the product behind each online-delivery banner. It hands
 * the banners to the view on the main thread, then switches back to the io scheduler to fetch the
 * categories, whose list is the request's result. Other requests fetch only the categories. The
 * banner list is kept so showBanner can resolve a clicked position. exchangeProduct spends the
 * user's points on a product and then sends a local PROFILE_UPDATED broadcast.
 */
package com.jalrovio.mofiin.store;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.api.viewmodel.defination.CategoryType;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.infra.category.CategoryRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * The presenter for the store view.
 */

public class StorePresenter extends PagingPresenter<Category> {
    private ProductApi storeApi = ApiClient.createService(ProductApi.class);
    private ExchangeProductService exchangeApi = new ExchangeProductService();

    /**
     * Set by a successful refresh or by setBanners when the fragment restores state; it is null
     * until then, so showBanner needs one of these first.
     */
    private List<Banner> banners;

    private CategoryRepository categoryRepository = new CategoryRepository();

    /**
     * Exchange money to a product
     *
     * @param productId product id
     */
    public void exchangeProduct(int productId, String productName, int points) {
        // The exchange is logged before the request is sent.
        MApplication.logChangeCard(productId, productName, points);

        final ExchangeProductParam param = new ExchangeProductParam(productId);
        view.showLoading();

        Disposable disposable = exchangeApi.exchangeProduct(param).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onExchangeResponse(points, response),
                        this::onExchangeError
                );

        disposables.add(disposable);
    }

    private void onExchangeResponse(int points, BaseResponse<BaseModel> resp) throws Exception {
        view.hideLoading();

        if (resp.isOk()) {
            final User user = SessionStore.getUser();

            // The cost is taken from the session user locally, e.g. 300 points minus 50 leaves
            // 250, and listeners learn of the change through the local broadcast rather than
            // through the view.
            user.setAvailablePoints(user.getAvailablePoints() - points);

            SessionStore.setUser(user);
            view.showToast(context.getString(R.string.exchange_reward_success));

            final Intent intent = new Intent("PROFILE_UPDATED");
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        } else {
            handleResponse(resp);
        }
    }

    /**
     * Pass the banner response on once all banner products are loaded.
     */
    private ListResponse<Banner> passResponse(ListResponse<Banner> response, List<Banner> empty) throws Exception {
        // The list built in loadBanners is only used to wait until every banner has been handled;
        // the banners were updated in place, so the original response already carries their
        // products.
        return response;
    }

    /**
     * Load the associated product of banner.
     */
    private ObservableSource loadBannerProduct(Banner banner) throws Exception {
        // Only online-delivery banners fetch a product. The id comes from the "id" query
        // parameter; a missing or non-numeric id, or a failed request, leaves the banner
        // without a product.
        if (banner.isProductDeliveryOnline()) {
            final Uri uri = Uri.parse(banner.getUrl());
            int productId;
            try {
                // The id comes from the "id" query parameter, e.g. "?id=42" requests product 42; a
                // missing parameter passes null to parseInt, which also throws
                // NumberFormatException and leaves the banner without a product.
                productId = Integer.parseInt(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                return Observable.just(banner);
            }
            // A response that is not ok leaves the banner's product unset, and a request error is
            // replaced by the bare banner so one banner cannot fail the whole refresh.
            return storeApi.getProduct(productId).
                    doOnNext(response -> attachProduct(banner, response))
                    .map(response -> toBannerSingle(banner, response))
                    .onErrorReturn(error -> Observable.just(banner));
        }

        return Observable.just(banner);
    }

    /**
     * Attach the product to the banner.
     */
    private static void attachProduct(Banner banner, BaseResponse<Product> response) throws Exception {
        // Only an ok response sets the product, on the same Banner object held in the banner
        // response.
        if (response.isOk()) {
            banner.setProduct(response.getData());
        }
    }

    /**
     * Load products after load banners and their product data.
     */
    private ObservableSource handleLoadMoreResponse(ListResponse<Banner> response) throws Exception {
        // The banner response is not used further; this step only chains the category request
        // after the banners.
        return categoryRepository.getCategories(CategoryType.PRODUCT.toString());
    }

    /**
     * Update banners.
     */
    private void handleRefreshResponse(ListResponse<Banner> response) throws Exception {
        // The view is cast to BannerListView, so this presenter must be attached to a view
        // implementing it; a failed banner response goes to handleResponse instead.
        if (response.isOk()) {
            banners = response.getData();
            ((BannerListView) view).showBanners(response.getData());

        } else {
            handleResponse(response);
        }
    }

    @Override
    protected Observable<ListResponse<Category>> createRequest(Map<String, String> data) {
        // refreshing comes from PagingPresenter; the observeOn steps run handleRefreshResponse on
        // the main thread, where it touches the view, and the category fetch back on io.
        if (refreshing) {
            return ApiClient.createService(JobApi.class)
                    .getBanners("store")
                    .flatMap(this::loadBanners)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::handleRefreshResponse)
                    .observeOn(Schedulers.io())
                    .flatMap(this::handleLoadMoreResponse);
        }

        return categoryRepository.getCategories(CategoryType.PRODUCT.toString());
    }

    private ObservableSource<ListResponse<Banner>> loadBanners(ListResponse<Banner> response) throws Exception {
        // Each banner's product request is merged through flatMap, and toList waits until all of
        // them complete; a response with null data skips this and passes straight on.
        if (response.getData() != null) {
            return Observable.fromIterable(response.getData())
                    .flatMap(this::loadBannerProduct)
                    .toList()
                    .toObservable()
                    .map(list -> passResponse(response, (List) list));
        }

        return Observable.just(response);
    }

    /**
     * Convert product to banner
     */
    private static Observable toBannerSingle(Banner banner, BaseResponse<Product> product) throws Exception {
        return Observable.just(banner);
    }

    private void onExchangeError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    /**
     * pos comes from a banner click in StoreFragment and indexes the current banner list.
     */
    public void showBanner(int pos) {
        ((BannerListView) view).openBanner(banners.get(pos));
    }

    /**
     * Used when the fragment restores banners from saved state.
     */
    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Banner> getBanners() {
        return this.banners;
    }
}
