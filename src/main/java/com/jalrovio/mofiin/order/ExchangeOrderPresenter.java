/*
 * Drives a product-redemption screen: it resolves a product id from an app link or from intent
 * extras, fetches the product into the view, and places an exchange order for it. A successful
 * order is followed by a fresh user fetch. The refreshed user is stored in SessionStore, the order
 * history is shown, and a local PROFILE_UPDATED broadcast goes out. The product field is shared by
 * the load and order paths: loadArguments or onProductLoaded fill it, and placeOrder reads its id
 * and may lower its quantity. Every subscription is added to the inherited disposables, and failed
 * product loads pass this presenter as the retry listener so onRetry can reload.
 */
package com.jalrovio.mofiin.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.ExchangeService;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.PlaceOrderParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.shared.RetryListener;

public class ExchangeOrderPresenter extends BasePresenter<OrderProductView> implements RetryListener {

    /**
     * Id resolved by loadArguments; stays 0 when neither the link nor the extras yield one, and
     * then no fetch starts.
     */
    private int productId;

    private Product product;

    private ExchangeService orderRepository;

    private UserApi exchangeApi;

    private ProductApi productApi;

    /**
     * Order record kept from onPlaceOrderResult until onExchangeResult shows it.
     */
    private ExchangeProductHistory history;

    public ExchangeOrderPresenter() {
        this.orderRepository = new ExchangeService();
        this.exchangeApi = ApiClient.createService(UserApi.class);
        this.productApi = ApiClient.createService(ProductApi.class);
    }

    /**
     * When AppLinks.getAppLinkData returns non-null for the intent, the id comes from the data URI's "id" query
     * parameter. Otherwise it comes from the "PRODUCT" and "PRODUCT_ID" extras.
     */
    public void loadArguments(Intent intent) {
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            Uri data = Uri.parse(intent.getDataString());
            String id = data.getQueryParameter("id");
            // The digits-only check keeps parseInt from receiving a sign, spaces or letters; a
            // missing or empty id leaves productId at 0.
            if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                this.productId = Integer.parseInt(id);
            }
        } else {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.product = (Product) extras.getSerializable("PRODUCT");
                this.productId = extras.getInt("PRODUCT_ID", 0);
                // An absent or zero PRODUCT_ID falls back to the serialized product's own id, e.g.
                // no PRODUCT_ID and a product with id 42 gives productId 42.
                if (this.productId == 0 && this.product != null) {
                    this.productId = this.product.getId();
                }
            }
        }

        // Even when a product came in the extras it is refetched, and onProductLoaded replaces it
        // with the server copy.
        if (productId > 0) {
            loadProduct();
        }
    }

    /**
     * The order request is chained into a user fetch. A refused order answer reaches
     * onExchangeResult in place of the user response.
     */
    public void placeOrder(PlaceOrderParam param) {
        // The order targets the currently held product, overriding any id already set on param.
        param.setProductId(product.getId());
        this.view.showLoading();
        // flatMap runs onPlaceOrderResult on the io scheduler before observeOn, so only the final
        // user or refused response is delivered on the main thread.
        io.reactivex.disposables.Disposable disposable = this.orderRepository.placeOrder(param)
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<BaseResponse, io.reactivex.ObservableSource>) response -> onPlaceOrderResult(param, response)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<BaseResponse>) response -> onExchangeResult(response),
                        (io.reactivex.functions.Consumer<Throwable>) throwable -> onPlaceOrderError(throwable));
        // Added to the presenter's disposables so the chain can be cancelled together with the
        // presenter's other work.
        disposables.add(disposable);
    }

    /**
     * The user fetch runs only when the order response is OK. history is assigned only on
     * success.
     */
    private io.reactivex.ObservableSource onPlaceOrderResult(PlaceOrderParam param, BaseResponse response) throws Exception {
        if (response.isOk()) {
            history = (ExchangeProductHistory) response.getData();
            // When the server returns no product in the history, the local copy is attached with
            // its quantity reduced by the ordered amount, e.g. quantity 10 and amount 3 leave 7 on
            // the shown product.
            if (history.getProduct() == null) {
                this.product.setQuantity(this.product.getQuantity() - param.getAmount());
                history.setProduct(this.product);
            }
        }

        return response.isOk() ? exchangeApi.getUser() : io.reactivex.Observable.just(response);
    }

    /**
     * response here is the refetched user, or the refused order answer.
     */
    private void onExchangeResult(BaseResponse response) throws Exception {
        this.view.hideLoading();
        if (response.isOk()) {
            // The refetched user replaces the session user before the history is shown, so later
            // SessionStore reads see post-order data.
            SessionStore.setUser((User) response.getData());
            this.view.showToast(context.getString(R.string.exchange_reward_success));
            this.view.showExchangeHistory(history);

            // notify to update profile
            Intent intent = new Intent("PROFILE_UPDATED");
            android.support.v4.content.LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        } else {
            // A refused order, or a refused user fetch, goes to handleResponse.
            handleResponse(response);
        }
    }

    private void onPlaceOrderError(Throwable throwable) throws Exception {
        this.view.hideLoading();
        // Transport or parsing failures from either request end here, and the loading indicator is
        // hidden before handling them.
        handleError(throwable);
    }

    private void loadProduct() {
        // Content is hidden while the fetch runs so a stale product is not visible behind the
        // progress bar.
        this.view.hideContentView();
        this.view.showProgressBar();
        io.reactivex.disposables.Disposable disposable = this.productApi.getProduct(productId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<BaseResponse<Product>>) response -> onProductLoaded(response),
                        (io.reactivex.functions.Consumer<Throwable>) throwable -> onProductLoadError(throwable));
        disposables.add(disposable);
    }

    private void onProductLoaded(BaseResponse response) throws Exception {
        this.view.hideProgressBar();
        if (response.isOk()) {
            this.view.showContentView();
            this.product = (Product) response.getData();
            this.view.showProduct(this.product);

        } else {
            // Passing this as the retry listener lets the error UI call onRetry, which reloads the
            // same productId.
            handleResponseWithCallback(response, this);
        }
    }

    private void onProductLoadError(Throwable e) throws Exception {
        this.view.hideProgressBar();
        // Thrown errors take the same retry path as a refused response.
        handleErrorWithCallback(e, this);
    }

    /**
     * Null until loadArguments reads a PRODUCT extra or a product fetch succeeds.
     */
    public Product getProduct() {
        return this.product;
    }

    @Override
    public void onRetry() {
        // Empty and error views are cleared before reloading so they do not overlap the progress
        // bar that loadProduct shows.
        this.view.hideEmptyView();
        this.view.hideErrorView();
        this.loadProduct();
    }
}
