/*
 * Store product parsed from JSON, in which only quantity can be changed afterwards.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.DeliveryMethod;
import com.jalrovio.mofiin.api.viewmodel.defination.SalesLabel;

import java.util.List;

/**
 * Store product. points is its price in points, price its value in money, quantity the stock
 * left.
 */
public class Product extends BaseModel {
    private int id;

    private String name;

    private String banner;

    /**
     * Stays null, not empty, when the JSON has no photos key.
     */
    private List<String> photos;

    private int points;

    private int price;

    private int quantity;

    /**
     * label and deliveryMethod are enums, so a value they don't know is read as null.
     */
    private SalesLabel label;

    @SerializedName("delivery_method")
    private DeliveryMethod deliveryMethod;

    /**
     * Brand holds a list of products, so this class reads as many levels of nesting as the JSON
     * contains.
     */
    private Brand supplier;

    public String getBanner() {
        return banner;
    }

    public DeliveryMethod getDeliveryMethod() {
        return deliveryMethod;
    }

    public int getId() {
        return id;
    }

    public SalesLabel getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public int getPoints() {
        return points;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public Brand getSupplier() {
        return supplier;
    }

    /**
     * Changes only this copy, and nothing in this class sends the new quantity to the server.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
