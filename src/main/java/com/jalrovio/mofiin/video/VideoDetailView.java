/*
 * Contract a video-detail presenter drives: showing a job with its source URL, the comment count
 * and comments, opening comment input, scrolling to comments, navigating to main and announcing
 * added coins.
 */
package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

public interface VideoDetailView extends BaseView {
    void showJob(Job job, String sourceUrl);
    void showCommentCount(int count);
    void showComment(Comment comment);
    void navigateToMain();
    void showCommentInput();
    void scrollToComments();

    /**
     * The presenter records a view only while this returns false.
     */
    boolean isShakeDetectorEnabled();

    void showAddedCoinMessage();
}
