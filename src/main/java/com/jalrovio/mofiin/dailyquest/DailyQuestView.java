/*
 * Callbacks DailyQuestPresenter uses to redraw a claimed row, store reward details, add ad rows
 * and open the reward dialog.
 */
package com.jalrovio.mofiin.dailyquest;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface DailyQuestView extends BaseView {

    void setCurrentPosition(int position);

    void setCurrentAd(VideoRewardModel model);

    void showAds(List<VideoRewardModel> ads);

    void showVideoRewardDialog(boolean markSeen);
}
