/*
 * Drives the screen that shows one exchange order. handleIntent takes the order id from an app
 * link's "id" query parameter, or takes the order and id from the intent extras. If only a
 * positive id is known, the order is fetched on an IO thread and the result is handled on the main
 * thread; otherwise the order object that was passed in is shown. Failures and non-ok responses go
 * to the base class handlers with this presenter as the retry callback, so onRetry clears the
 * empty and error views and fetches again.
 */
package com.jalrovio.mofiin.history;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.shared.RetryListener;

import io.reactivex.disposables.Disposable;

public class ExchangeProductHistoryPresenter extends BasePresenter<ExchangeProductHistoryView> implements RetryListener {
    private int productId;
    private ProductApi service;
    private ExchangeProductHistory product;

    public ExchangeProductHistoryPresenter() {
        service = ApiClient.createService(ProductApi.class);
    }

    private void loadProduct() {
        view.hideContentView();
        view.showProgressBar();
        ExchangeProductHistoryPresenter presenter = this;
        // The subscription is added to the shared disposables collection. The callbacks touch the
        // view only after observeOn has moved them to the main thread.
        Disposable disposable = service.getExchangeOrder(productId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(response -> presenter.onProductLoaded(response),
                        throwable -> presenter.onLoadError(throwable));

        disposables.add(disposable);
    }

    /**
     * An ok response shows the content view and keeps the order in product. Any other status goes
     * to handleResponseWithCallback, which receives this presenter as its retry listener.
     */
    private void onProductLoaded(BaseResponse<ExchangeProductHistory> response) throws Exception {
        view.hideProgressBar();
        if (response.isOk()) {
            view.showContentView();
            product = response.getData();
            view.showProduct(product);
        } else {
            handleResponseWithCallback(response, this);
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        view.hideProgressBar();
        handleErrorWithCallback(throwable, this);
    }

    @Override
    public void onRetry() {
        view.hideEmptyView();
        view.hideErrorView();
        loadProduct();
    }

    /**
     * When AppLinks.getAppLinkData(intent) is non-null, the id is read from the link's URI. Otherwise the
     * product and id come from the extras.
     */
    public void handleIntent(Intent intent) {
        if (bolts.AppLinks.getAppLinkData(intent) != null) {
            String dataString=intent.getDataString();

            String productIdString=Uri.parse(dataString).getQueryParameter("id");

            // An empty id or one with non-digits, such as "id=abc", shows the error and returns
            // before parseInt, so nothing is loaded.
            if(TextUtils.isEmpty(productIdString)) {
                view.showError();
                return;
            }
            else if(!TextUtils.isDigitsOnly(productIdString)) {
                view.showError();
                return;
            }

            productId=Integer.parseInt(productIdString);
        } else {
            Bundle parameter = intent.getExtras();
            if (parameter != null) {
                product = (ExchangeProductHistory) parameter.getSerializable("EXCHANGE_HISTORY");

                // The default of -1 marks a missing id extra. When the serialized order is present
                // but the id is not, the order's own id is used instead.
                productId = parameter.getInt("EXCHANGE_HISTORY_ID", -1);

                if (product != null && productId < 0) {
                    productId = product.getId();
                }
            }
        }
        // The order is fetched only when a positive id is known and no order object came with the
        // intent. An order that is already in hand is shown without a request. If neither is
        // available (productId stays 0 and product is null), nothing happens.
        if(productId>0&&product==null)
            loadProduct();
        else if(product!=null){
            view.showProduct(product);
        }
    }
}
