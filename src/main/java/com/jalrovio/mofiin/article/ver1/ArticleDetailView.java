package com.jalrovio.mofiin.article.ver1;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

/**
 * When isShakeDetectorEnabled returns true, the presenter skips recording a view. setBannerAlpha
 * receives 1/3 for banners.
 */
public interface ArticleDetailView extends BaseView {
    boolean isShakeDetectorEnabled();

    void showArticle(Job job);
    void showBonus(VideoRewardModel reward);
    void showComments(List<Comment> data);
    void showActionReward(ActionReward.ActionType type);
    void setBannerAlpha(float v);
}
