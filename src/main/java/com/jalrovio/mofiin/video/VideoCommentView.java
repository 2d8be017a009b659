package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.base.BaseView;

/**
 * View contract for showing, counting and removing comments.
 */
public interface VideoCommentView extends BaseView {
    void showCommentCount(int count);
    void showComment(Comment comment, int type);
    void updateLikeCount(int count);
    void updateReplyCount(int count);
    void removeComment(int indexOfParent);
}
