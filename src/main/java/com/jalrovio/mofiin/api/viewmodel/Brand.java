/*
 * Read-only brand model filled from JSON, grouping a name, a logo and a product list.
 */
package com.jalrovio.mofiin.api.viewmodel;

import java.util.List;

/**
 * Store brand with its products. A product names its brand as its supplier.
 */
public class Brand extends BaseModel {
    private String name;

    private String logo;

    /**
     * Stays null, not empty, when the JSON has no products key.
     */
    private List<Product> products;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<Product> getProducts() {
        return products;
    }
}
