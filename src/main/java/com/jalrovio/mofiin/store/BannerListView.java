package com.jalrovio.mofiin.store;

import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

/**
 * The interface represent the view listen the request result from the presenter.
 */

public interface BannerListView extends BaseView {
    void showBanners(List<Banner> banners);

    /**
     * StorePresenter.showBanner calls this with the banner at the clicked position.
     */
    void openBanner(Banner banner);
}
