/*
 * Callback OrderInfoFragment implements to receive and render one product.
 */
package com.jalrovio.mofiin.order;

import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.base.BaseView;

public interface ProductDetailView extends BaseView {
  void showProduct(Product product);
}
