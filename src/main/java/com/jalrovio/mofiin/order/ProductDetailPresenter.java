/*
 * Holds one Product for a detail view: restoreState takes it from a saved Bundle under PRODUCT and
 * shows it, and showProduct shows whatever is currently held.
 */
package com.jalrovio.mofiin.order;

import android.os.Bundle;

import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.base.BasePresenter;

public class ProductDetailPresenter extends BasePresenter<ProductDetailView> {

    private Product product;

    public void restoreState(Bundle state) {
        if (state != null) {
            this.product = (Product) state.getSerializable("PRODUCT");
            this.view.showProduct(this.product);
        }
    }

    public void showProduct() {
        this.view.showProduct(this.product);
    }
}
