/*
 * Callbacks for a screen that shows a product together with its exchange history, each given as a
 * view model.
 */
package com.jalrovio.mofiin.order;

import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.base.BaseView;

public interface OrderProductView extends BaseView {
  void showProduct(Product product);
  void showExchangeHistory(ExchangeProductHistory history);
}
