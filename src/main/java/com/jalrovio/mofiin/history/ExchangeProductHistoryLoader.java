/*
 * Supplies the paging base class with its request for pages of exchange order history. It creates
 * a ProductApi client once and passes each parameter map to the exchange-orders endpoint.
 */
package com.jalrovio.mofiin.history;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.Map;

public class ExchangeProductHistoryLoader extends PagingPresenter<ExchangeProductHistory> {
    private ProductApi service;
    public ExchangeProductHistoryLoader() {
        service= ApiClient.createService(ProductApi.class);
    }

    @Override
    protected Observable<ListResponse<ExchangeProductHistory>> createRequest(Map<String, String> parameters) {
        // The parameter map is forwarded unchanged, so no filters are added here.
        return service.getExchangeOrders(parameters);
    }
}
