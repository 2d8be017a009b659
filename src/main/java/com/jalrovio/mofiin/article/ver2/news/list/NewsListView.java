/*
 * List view contract that adds to BaseView a call to show a video reward ad.
 */
package com.jalrovio.mofiin.article.ver2.news.list;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.base.BaseView;

public interface NewsListView extends BaseView {
    void showAd(VideoRewardModel data);
}
