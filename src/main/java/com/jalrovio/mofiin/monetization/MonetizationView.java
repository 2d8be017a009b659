/*
 * Methods MonetizationTabFragment implements to show feature tiles and banners and to act on a
 * chosen banner.
 */
package com.jalrovio.mofiin.monetization;

import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface MonetizationView extends BaseView {
    void showFeatures(List<MonetizationItem> items);
    void onBannerSelected(Banner banner);
    void showBanners(List<Banner> banners);
}
