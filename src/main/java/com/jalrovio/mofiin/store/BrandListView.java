package com.jalrovio.mofiin.store;

import com.jalrovio.mofiin.api.viewmodel.Brand;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

/**
 * The interface represent the view listen the request result from the presenter.
 */

public interface BrandListView extends BaseView {
    void showBrands(List<Brand> brands);

    /**
     * StoreBrandPresenter calls this after a successful exchange.
     */
    void refreshUserInfo();

    void showProducts(List<ProductGroup> list);
}
