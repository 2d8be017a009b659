/*
 * Callbacks the exchange order presenter uses to display a loaded order or to report an unusable
 * link.
 */
package com.jalrovio.mofiin.history;

import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.base.BaseView;

public interface ExchangeProductHistoryView extends BaseView {
    void showProduct(ExchangeProductHistory product);

    void showError();
}
