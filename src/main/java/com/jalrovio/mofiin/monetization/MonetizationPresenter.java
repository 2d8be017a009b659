/*
 * Runs the monetization screen. It builds the four feature tiles from session state, fetches the
 * home banners, and fills product-delivery banners with product details before passing them to the
 * view. It also exchanges points for a product and lowers the cached user's balance, and it marks
 * contest prizes as seen. Every request subscribes on the io scheduler, delivers on the main
 * thread and is added to the inherited disposables. The banners field is written by a successful
 * banner load or by setBanners, and then read by openBanner and getBanners.
 */
package com.jalrovio.mofiin.monetization;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.request.ContestService;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ContestPrize;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.defination.MonetizationItemState;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public class MonetizationPresenter extends BasePresenter<MonetizationView> {

    private static final String TAG = "com.jalrovio.mofiin.monetization.c";
    /**
     * Null until onBannersLoaded succeeds or setBanners is called, so openBanner and getBanners
     * depend on one of those running first.
     */
    private List<Banner> banners;
    private ProductApi productApi;
    private ExchangeProductService exchangeApi;

    /**
     * Created lazily on the first markContestPrizeSeen call. The other two services are built in
     * the constructor.
     */
    private ContestService contestPrizeApi;

    public MonetizationPresenter() {
        productApi = ApiClient.createService(ProductApi.class);
        exchangeApi = new ExchangeProductService();
    }

    /**
     * The position indexes the stored banner list, so it must be in range and the list must
     * already be loaded or restored. Otherwise get throws.
     */
    public void openBanner(int position) {
        view.onBannerSelected(this.banners.get(position));
    }

    /**
     * The points are captured so that the success handler can subtract them from the cached user
     * without fetching the user again.
     */
    public void exchangeProduct(final int productId, String productName, final int points)
    {
        MApplication.logChangeCard(productId, productName, points);
        ExchangeProductParam param = new ExchangeProductParam(productId);
        view.showLoading();
        Disposable disposable = exchangeApi.exchangeProduct(param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> onExchangeResponse(points, response),
                        this::onExchangeError);
        // Tracked with the presenter's other subscriptions in the inherited disposables
        // collection.
        disposables.add(disposable);
    }

    /**
     * The result is only logged and the view is never touched. A failure is logged in the same way
     * and is not reported through handleError.
     */
    public void markContestPrizeSeen(ContestPrize prize) {
        if(contestPrizeApi == null) {
            contestPrizeApi = new ContestService();
        }

        Disposable disposable = contestPrizeApi.getContest(prize.getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> logContestPrizeSeen(response),
                        MonetizationPresenter::logError);
        disposables.add(disposable);
    }

    /**
     * Loading is hidden before branching, so both outcomes clear it. On success the balance is
     * reduced locally: 500 available points minus an exchange of 120 stores 380 through
     * SessionStore.setUser. This assumes a session user exists.
     */
    private void onExchangeResponse(int points, BaseResponse response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            User user = SessionStore.getUser();
            int pointsLeft = user.getAvailablePoints() - points;
            user.setAvailablePoints(pointsLeft);
            SessionStore.setUser(user);

            view.showToast(context.getString(R.string.exchange_reward_success));

            // Broadcast action to update profile UI
            Intent intent = new Intent("PROFILE_UPDATED");
            // Any local receiver registered for the exact action string "PROFILE_UPDATED" is told
            // that the stored balance changed.
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);

        } else {
            handleResponse(response);
        }
    }

    /**
     * String.valueOf turns a null message into the text "null", so logging never fails on a
     * missing message.
     */
    private static void logContestPrizeSeen(BaseResponse response) throws Exception {
        if(response.isOk()) {
            Log.v(TAG, "markSeenContestPrize Success");
        } else {
            Log.v(TAG, String.valueOf(response.getMessage()));
        }
    }

    private static void logError(Throwable error) throws Exception {
        Log.v(TAG, String.valueOf(error.getMessage()));
    }

    /**
     * Mirrors the success path: the spinner is hidden first, and then the inherited handleError
     * deals with the failure.
     */
    private void onExchangeError(Throwable error) throws Exception {
        view.hideLoading();
        handleError(error);
    }

    /**
     * The same data is stored for later position lookups and shown in the view. The unchecked
     * casts assume the payload is a list of Banner.
     */
    private void onBannersLoaded(ListResponse response) throws Exception {

        if (response.isOk()) {
            this.banners = (List<Banner>) response.getData();
            view.showBanners((List<Banner>) response.getData());

        } else {
            handleResponse(response);
        }
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * The tiles come from five parallel arrays read at the same index, so an entry added to one
     * array must be added to all of them in the same order. The fourth tile (quest) depends on the
     * profile: with no user or an incomplete profile it shows the unlock prompt and is
     * NOT_AVAILABLE. Its new flag comes from the badge status.
     */
    public void loadMonetizationItems() {
        User user = SessionStore.getUser();
        // The null check short-circuits, so the second getUser call only runs when a user exists.
        boolean isProfileReady = (user != null && SessionStore.getUser().hasCompleteUpdateProfile());
        int[] titles = {
                R.string.games,
                R.string.view_video,
                R.string.read_article,
                R.string.quest
        };

        String[] descriptions = {
                MApplication.getInstance().getString(R.string.game_des),
                MApplication.getInstance().getString(R.string.view_video_des),
                MApplication.getInstance().getString(R.string.read_article_des),
                MApplication.getInstance()
                        .getString((isProfileReady) ? R.string.quest_des : R.string.update_profile_to_unlock)
        };

        int[] icons = {
                R.drawable.ic_menu_game,
                R.drawable.ic_menu_view_video,
                R.drawable.ic_menu_read_news,
                R.drawable.ic_menu_quest
        };

        MonetizationItemState[] states = {
                MonetizationItemState.NEW,
                MonetizationItemState.NORMAL,
                MonetizationItemState.NORMAL,
                (isProfileReady) ? MonetizationItemState.NORMAL : MonetizationItemState.NOT_AVAILABLE
        };

        Boolean[] isNews = {
                false, false, false, SessionStore.getBadgeStatus().isNewQuest()
        };

        ArrayList<MonetizationItem> items = new ArrayList<>();

        // The loop is bounded by titles.length. Each other array needs at least that many entries,
        // or indexing throws.
        for (int i = 0; i < titles.length; i++) {
            items.add(
                new MonetizationItem(titles[i], descriptions[i], icons[i], states[i], isNews[i])
            );
        }


        view.showFeatures(items);
    }

    /**
     * Each banner is sent through loadBannerProduct with flatMap, and then the results are
     * gathered with toList. The original response is emitted because products are set on the same
     * Banner objects it holds. A response with null data passes through unchanged.
     */
    private ObservableSource loadBannerList(ListResponse response) throws Exception {
        if (response.getData() != null) {
            return Observable.fromIterable((Iterable) response.getData())
                    .flatMap((Function<Banner, ObservableSource>) this::loadBannerProduct)
                    .toList()
                    .toObservable()
                    .map((Function<List, ListResponse>) list -> returnListResponse(response, list));
        }
        return Observable.just(response);
    }

    /**
     * Only product-delivery banners are enriched. The product id is the "id" query parameter, so a
     * URL ending "?id=42" requests product 42. A missing or non-numeric id, or a failed request,
     * leaves the banner without a product.
     */
    private ObservableSource loadBannerProduct(final Banner banner) throws Exception {
        if (banner.isProductDeliveryOnline()) {
            Uri url = Uri.parse(banner.getUrl());
            int productId;
            try {
                productId = Integer.parseInt(url.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                return Observable.just(banner);
            }
            // doOnNext sets the product before map runs. onErrorReturn keeps a failed product
            // request from failing the whole banner list.
            return productApi.getProduct(productId)
                    .doOnNext(response -> setBannerProduct(banner, response))
                    .map(response -> toBannerObservable(banner, response))
                    .onErrorReturn(error -> Observable.just(banner));
        }
        return Observable.just(banner);
    }

    /**
     * A response that is not ok leaves the banner's product untouched.
     */
    private static void setBannerProduct(Banner banner, BaseResponse<Product> response) throws Exception {
        if (response.isOk()) {
            banner.setProduct(response.getData());
        }
    }

    private static Observable toBannerObservable(Banner banner, BaseResponse response) throws Exception {
        return Observable.just(banner);
    }

    /**
     * The collected list is not used. The enriched banners are already inside the original
     * response, because they were changed in place.
     */
    private static ListResponse returnListResponse(ListResponse response, List list) throws Exception {
        return response;
    }

    /**
     * Asks for the banners for "home", enriches them, and hands them to onBannersLoaded.
     * subscribeOn applies to the whole upstream, including the enrichment requests, even though it
     * comes after flatMap. Errors go to the inherited handleError.
     */
    public void loadHomeBanners() {
        Disposable disposable = ApiClient.createService(JobApi.class).getBanners("home")
                .flatMap((Function) (Function<ListResponse, ObservableSource>) this::loadBannerList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<ListResponse>) this::onBannersLoaded, (Consumer<Throwable>) this::handleError);
        disposables.add(disposable);
    }

    /**
     * Returns the stored list itself, which may be null. The notifications fragment saves it in
     * its instance state.
     */
    public List<Banner> getBanners() {
        return banners;
    }
}
