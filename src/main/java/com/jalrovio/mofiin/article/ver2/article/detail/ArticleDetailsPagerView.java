/*
 * Callbacks the detail presenter uses to show one article, the job with its next articles, and a
 * freshly added comment.
 */
package com.jalrovio.mofiin.article.ver2.article.detail;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface ArticleDetailsPagerView extends BaseView {
    void showArticle(Job job);
    void showNextArticles(Job job, List<? extends Job> jobs);
    void showCommentAdded(Job job, Comment comment);
}
