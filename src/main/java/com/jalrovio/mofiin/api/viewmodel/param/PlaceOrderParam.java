/*
 * Filled through setters and serialized by Gson, with snake_case keys for product_id, address_id
 * and full_address and plain field names for the rest.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of an order for a delivered product. address_id is sent only for a saved
 * address.
 */
public class PlaceOrderParam extends BaseModel {
    @SerializedName("product_id")
    private int productId;

    /**
     * Boxed so an unset id stays null and Gson's default omits the key, while an int would always
     * send 0.
     */
    @SerializedName("address_id")
    private Integer addressId;

    /**
     * The only field with a getter, so callers can read back the quantity they set.
     */
    private int amount;

    private String note;

    private String name;

    private String phone;

    @SerializedName("full_address")
    private String fullAddress;

    public int getAmount() {
        return amount;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
