/*
 * Contract for a single article detail screen: it reports bookmark state, takes reading progress,
 * and shows a job, its comments, an action reward and a reward video ad.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import com.jalrovio.mofiin.ad.VideoRewardModel;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface ArticleDetailView extends BaseView {
    boolean isBookmarked();
    void setReadingProgress(float progress);
    void showJob(Job job);
    void showActionReward(ActionReward.ActionType actionType);
    void showComments(List<? extends Comment> comments);
    void showAd(VideoRewardModel model);
}
