/*
 * Article row data for the related-articles list; its count of 2 selects the article view type.
 */
package com.jalrovio.mofiin.article.ver2.article.model

class ArticleItem : ArticleModel() {
    var count = 0
    var title: String = ""
    var imageUrl: String = ""
    var viewed: String = ""
    var commentText: String = ""
    var shareText: String = ""

    override fun getArticleCount(): Int {
        return 2
    }
}
