/*
 * Built once with the coin amount; Gson writes it under coins as a float, so fractional amounts
 * are kept.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of POST /exchange_point: the coins to convert to points.
 */
public class ExchangePointParam extends BaseModel {
    @SerializedName("coins")
    private float coins;

    public ExchangePointParam(float coins) {
        this.coins = coins;
    }
}
