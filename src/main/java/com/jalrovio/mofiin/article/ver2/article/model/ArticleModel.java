/*
 * Abstract base whose subclasses report how many articles they hold.
 */
package com.jalrovio.mofiin.article.ver2.article.model;

public abstract class ArticleModel {
    public abstract int getArticleCount();
}
