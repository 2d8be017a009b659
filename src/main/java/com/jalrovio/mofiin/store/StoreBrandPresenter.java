/*
 * Loads the product catalogue as a list of brands for a BrandListView, and exchanges points for a
 * product. loadBrands starts a request on the io scheduler and handles its result on the main
 * thread. It keeps the brands for showProductGroups, which regroups them as one ProductGroup per
 * brand. exchangeProduct posts an exchange and, on success, lowers the session user's points by
 * the product's cost. Each subscription is added to the inherited disposables, and the presenter
 * passes itself as the retry listener so that a retry reloads the brands.
 */
package com.jalrovio.mofiin.store;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.request.ExchangeProductService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Brand;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.shared.RetryListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter for the store view.
 */

public class StoreBrandPresenter extends BasePresenter<BrandListView> implements RetryListener {
    private ProductApi storeApi = ApiClient.createService(ProductApi.class);
    private ExchangeProductService exchangeApi = new ExchangeProductService();

    /**
     * Holds the last non-empty brand list; it stays null until a brand response with data arrives,
     * and showProductGroups reads it.
     */
    private List<Brand> brands;

    private void onExchangeResponse(int points, BaseResponse resp) throws Exception {
        view.hideLoading();

        if (resp.isOk()) {
            final User user = SessionStore.getUser();

            // Points are deducted locally from the session user rather than re-read from the
            // server; e.g. 500 available and a cost of 120 leaves 380, after which the view
            // refreshes its user info.
            user.setAvailablePoints(user.getAvailablePoints() - points);

            SessionStore.setUser(user);
            view.showToast(context.getString(R.string.exchange_reward_success));
            view.refreshUserInfo();

        } else {
            handleResponse(resp);
        }
    }

    private void onBrandsResponse(ListResponse<Brand> response) throws Exception {
        view.hideProgressBar();

        if (response.isOk()) {
            // A null or empty list counts as empty: the content is hidden and an empty view with a
            // retry action is shown, and brands keeps its earlier value.
            if (response.getData() != null && !response.getData().isEmpty()) {
                brands = response.getData();
                view.showContentView();
                view.showBrands(brands);
            } else {
                view.hideContentView();
                view.showEmptyWithRetry(MApplication.getInstance().getString(getEmptyMessageRes()), this);
            }
        } else {
            // The failure goes to the base class with this presenter as callback, so the error
            // view can lead back to onRetry.
            handleResponseWithCallback(response, this);
        }
    }

    private void onExchangeError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    private void onBrandsError(Throwable throwable) throws Exception {
        view.hideProgressBar();
        handleErrorWithCallback(throwable, this);
    }

    /**
     * Exchange money to a product
     *
     * @param productId product id
     */
    public void exchangeProduct(int productId, String productName, int points) {
        // The exchange is logged before the request is sent, so it is recorded whatever the
        // request's outcome.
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

    public void loadBrands() {
        // The content stays hidden and the progress bar shown until onBrandsResponse or
        // onBrandsError hides the bar again.
        view.hideContentView();
        view.showProgressBar();


        Disposable disposable = storeApi.getProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onBrandsResponse,
                        this::onBrandsError
                );

        disposables.add(disposable);
    }

    /**
     * Needs a successful loadBrands first, since brands is only set there; the groups keep the
     * same order as the brands.
     */
    public void showProductGroups() {
        List<ProductGroup> productGroups = new ArrayList<>();

        for (int i = 0; i < brands.size(); i++) {
            ProductGroup productGroup = new ProductGroup();
            productGroup.setName(brands.get(i).getName());
            productGroup.setProducts(brands.get(i).getProducts());

            productGroups.add(productGroup);
        }

        view.showProducts(productGroups);

    }

    @Override
    public void onRetry() {
        // Both the empty and the error view are hidden first because a retry may come from either
        // of them.
        view.hideEmptyView();
        view.hideErrorView();
        loadBrands();
    }
}
