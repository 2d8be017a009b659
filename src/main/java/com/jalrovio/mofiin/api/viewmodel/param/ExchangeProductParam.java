/*
 * Built with the product id, which Gson writes under product_id; the class has no setters, so the
 * id is fixed.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of an exchange order for an online product.
 */
public class ExchangeProductParam extends BaseModel {
    @SerializedName("product_id")
    private int productId;

    public ExchangeProductParam(int productId) {
        this.productId = productId;
    }
}
