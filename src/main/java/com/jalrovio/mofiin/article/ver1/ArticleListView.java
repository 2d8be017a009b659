/*
 * Declares the callbacks a view implements to show one article, a comment on it, related articles
 * under a title, or an invalid-link notice.
 */
package com.jalrovio.mofiin.article.ver1;

import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

public interface ArticleListView extends BaseView {
    void onInvalidArticleLink();

    void showArticle(Job job);

    void showArticleComment(Job job, Comment comment);

    void showRelatedArticles(Job mainInfo, List<Job> condensed, String title);

}
