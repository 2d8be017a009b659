/*
 * Feed presenter for the home page that loads the "home" banners before each article page. Each
 * banner whose product is delivered online is first given its product from the product service.
 * The banner list is then stored in the inherited banners field, and the article page is fetched
 * with the category and label filters. Product lookups that fail are absorbed per banner. A failed
 * banner request ends the chain, so no articles are requested.
 */
package com.jalrovio.mofiin.v2.news;

import android.net.Uri;
import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.FeedService;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.v2.feed.FeedPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

public class HomeNewsFeed extends FeedPresenter {

    private FeedService feedService;
    private JobApi homeService;
    private ProductApi productService;

    HomeNewsFeed(Category category, String label) {
        this.category = category;
        this.label = label;
        feedService = ApiClient.createService(FeedService.class);
        homeService = ApiClient.createService(JobApi.class);
        productService = ApiClient.createService(ProductApi.class);
    }

    private Category category;
    private String label;

    /**
     * The list is the same one whose Banner objects attachProduct filled in. This holds because
     * fromIterable iterated those very objects, so stored banners already carry their products.
     */
    private ListResponse handleLoadMoreResponse(ListResponse response) throws Exception {
        banners = (List) response.getData();
        return response;
    }

    /**
     * The per-banner results are ignored and the banner response passes on as is; product data
     * reached it earlier, by mutation in attachProduct.
     */
    private static ListResponse combineResponse(ListResponse response, List bannerResponses) throws Exception {
        return response;
    }

    private static Observable toBannerCompletable(Banner banner, BaseResponse response) throws Exception {
        return Observable.just(banner);
    }

    // Banners for online-delivery products also get their product loaded
    private ObservableSource loadBannerProduct(Banner banner) throws Exception {
        if (!banner.isProductDeliveryOnline()) {
            return Observable.just(banner);
        }
        // The product id is the banner URL's "id" query parameter. A missing or non-numeric
        // value, or a failed request, leaves the banner without a product.
        Uri uri = Uri.parse(banner.getUrl());
        int productId;
        try {
            productId = Integer.parseInt(uri.getQueryParameter("id"));
        } catch (NumberFormatException e) {
            return Observable.just(banner);
        }

        // onErrorReturn sits after doOnNext and map, so an error from the request or from
        // attachProduct still yields the plain banner and does not fail the home feed.
        return productService
                .getProduct(productId)
                .doOnNext(response -> {
                    attachProduct(banner, response);
                })
                .map(response -> {
                    return toBannerCompletable(banner, response);
                })
                .onErrorReturn(error -> Observable.just(banner));
    }

    /**
     * The banner response arrives as the second argument and is not used. The filters are added
     * only while refreshing; otherwise the map goes out with just what the caller put in it.
     */
    private ObservableSource fetchFeedPage(Map queryParams, ListResponse listResponse) throws Exception {
        if (refreshing) {
            if (category != null) {
                queryParams.put("category_id", String.valueOf(category.getId()));
            }
            if (!TextUtils.isEmpty(label)) {
                queryParams.put("label", label);
            }
        }

        return feedService.getArticles(queryParams);
    }

    /**
     * toList waits for every banner's lookup before emitting once, so the feed page is not
     * requested until all product calls finish. An empty banner list emits an empty list at once,
     * and null data skips the lookups entirely.
     */
    private ObservableSource handleRefreshResponse(ListResponse response) throws Exception {
        if (response.getData() != null) {
            return Observable.fromIterable((Iterable) response.getData())
                    .flatMap((Function<Banner, ObservableSource>) banner -> loadBannerProduct(banner))
                    .toList()
                    .toObservable()
                    .map(bannerResponse -> {
                        return combineResponse(response, (List) bannerResponse);
                    });
        } else {
            return Observable.just(response);
        }
    }

    /**
     * A response that is not ok leaves the banner's product as it was.
     */
    private static void attachProduct(Banner banner, BaseResponse response) throws Exception {
        if (response.isOk()) {
            banner.setProduct((Product) response.getData());
        }
    }

    // Loads the home banners first, then the feed page
    @Override
    protected Observable<ListResponse<Feed>> requestFeed(Map<String, String> queryParams) {
        // Each call reloads the banners first, so every page request also repeats the banner and
        // product requests.
        return homeService
                .getBanners("home")
                .flatMap((Function) ((Function<ListResponse, ObservableSource>) response -> handleRefreshResponse(response)))
                .map((Function<ListResponse, ListResponse>) response -> handleLoadMoreResponse(response))
                .flatMap((Function<ListResponse, ObservableSource<? extends ListResponse<Feed>>>) response -> fetchFeedPage(queryParams, response));
    }
}
