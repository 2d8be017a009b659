/*
 * Wraps AddressOrderApi calls for delivery addresses and orders. Each method reads the current
 * time in milliseconds, signs the map JsonHelper.toMap gives for its parameter object together
 * with that time, and hands the object, time and signature to the API; only updateDeliveryAddress
 * also puts the address id into the signed map.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.AddressOrderApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.param.PlaceOrderParam;
import com.jalrovio.mofiin.api.viewmodel.param.SubmitDeliveryAddressParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.Map;

public class ExchangeService {

    private AddressOrderApi exchangeApi;

    public ExchangeService() {
        exchangeApi = ApiClient.createService(AddressOrderApi.class);
    }

    public Observable<BaseResponse<DeliveryAddress>> updateDeliveryAddress(int addressId,
                                                                    SubmitDeliveryAddressParam addressParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(addressParam);
        // The id travels as its own argument to updateAddress, and adding it here puts it under
        // the signature with the param entries; an id key from toMap would be replaced.
        map.put("id", String.valueOf(addressId));
        String sig = SecurityUtils.buildSignature(map, time);
        return exchangeApi.updateAddress(addressId, addressParam, time, sig);
    }

    public Observable<BaseResponse<ExchangeProductHistory>> placeOrder(PlaceOrderParam orderParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(orderParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return exchangeApi.placeOrder(orderParam, time, sig);
    }

    /**
     * Signs only the param's map; no id is involved.
     */
    public Observable<BaseResponse<DeliveryAddress>> addDeliveryAddress(SubmitDeliveryAddressParam addressParam) {
        long time = System.currentTimeMillis();
        Map<String, String> map = JsonHelper.toMap(addressParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return exchangeApi.addAddress(addressParam, time, sig);
    }
}
