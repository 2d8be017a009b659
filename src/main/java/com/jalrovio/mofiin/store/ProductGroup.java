/*
 * Plain holder that pairs a group name with its product list; StoreBrandPresenter builds one per
 * brand from that brand's name and products.
 */
package com.jalrovio.mofiin.store;

import com.jalrovio.mofiin.api.viewmodel.Product;

import java.util.List;

public class ProductGroup {
    private String name;
    private List<Product> products;

    public List<Product> getProducts() {
        return products;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public String getName() {
        return name;
    }
}
