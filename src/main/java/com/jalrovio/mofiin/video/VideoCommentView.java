package com.jalrovio.mofiin.video;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.base.BaseView;

/**
 * View contract for the related-videos list: adding and scrolling to comments, and toggling a
 * video's like and bookmark.
 */
public interface VideoCommentView extends BaseView {
    void scrollToPosition(int position);
    void showComment(Comment comment, int index);
    void insertCommentsTitle(int position);
    void toggleLike(int position);
    void toggleBookmark(int position);
}
