/*
 * Places a product exchange order by converting the ExchangeProductParam with JsonHelper.toMap,
 * signing that map with the current time in milliseconds, and sending the param to
 * ProductApi.placeExchangeOrder together with the same time and signature.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.ProductApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.Map;

public class ExchangeProductService {

    private ProductApi exchangeProductApi;

    public ExchangeProductService() {
        exchangeProductApi = ApiClient.createService(ProductApi.class);
    }

    /**
     * productParam is both signed and sent, so the same object supplies the signed entries and the
     * request.
     */
    public Observable<BaseResponse<BaseModel>> exchangeProduct(ExchangeProductParam productParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(productParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return exchangeProductApi.placeExchangeOrder(productParam, time, sig);
    }
}
