/*
 * Callbacks the notifications screen provides: one opens a chosen banner, and the other displays a
 * banner list.
 */
package com.jalrovio.mofiin.notification;

import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface NotificationsView extends BaseView {

    void onBannerSelected(Banner banner);

    void showBanners(List<Banner> banners);

}
