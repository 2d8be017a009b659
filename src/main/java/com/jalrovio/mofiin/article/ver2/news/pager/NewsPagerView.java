/*
 * Pager view contract on top of BaseView: it receives a list of banners, one selected newspaper
 * item and a video reward ad model to show.
 */
package com.jalrovio.mofiin.article.ver2.news.pager;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.viewmodel.Banner;
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface NewsPagerView extends BaseView {
    void showBanners(List<? extends Banner> banners);
    void showNewsPaper(NewsPaperItem newsPaperItem);
    void showAd(VideoRewardModel data);
}
