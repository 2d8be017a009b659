/*
 * Order record parsed from JSON that stays read-only, except that the nested product can be
 * replaced through setProduct.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.UploadVideoStatus;

import java.util.Date;

/**
 * An exchange order: the product, the receiver and the points paid.
 */
public class ExchangeProductHistory extends BaseModel {
    private int id;

    private Product product;

    /**
     * Typed as UploadVideoStatus, so the order status is parsed with that enum's mapping. A value
     * the enum doesn't know leaves status null.
     */
    private UploadVideoStatus status;

    @SerializedName("created_at")
    private Date createdAt;

    private String note;

    private String name;

    private String phone;

    @SerializedName("full_address")
    private String fullAddress;

    /**
     * Nothing here ties amount, price, paid and rest together, and each is taken from the JSON
     * exactly as sent.
     */
    private int amount;

    private int price;

    private int paid;

    private int rest;

    public int getAmount() {
        return amount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public int getPaid() {
        return paid;
    }

    public String getPhone() {
        return phone;
    }

    public int getPrice() {
        return price;
    }

    public Product getProduct() {
        return product;
    }

    public int getRest() {
        return rest;
    }

    public UploadVideoStatus getStatus() {
        return status;
    }

    /**
     * Replaces only the nested product. price, paid and the other totals stay as they are.
     */
    public void setProduct(Product product) {
        this.product = product;
    }
}
