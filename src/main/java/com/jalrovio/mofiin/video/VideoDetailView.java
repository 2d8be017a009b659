package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

/**
 * View contract for the video detail screen.
 */
public interface VideoDetailView extends BaseView {
    void showJob(Job job, String sourceUrl);
    void showCount(int count);
    void showComment(Comment comment);
    void navigateToMain();
    void showCommentInput();
    void showError();

    /**
     * The presenter asks this before loading more comments.
     */
    boolean canLoadMore();

    void refresh();
}
