/*
 * Wraps a native ad as a list entry of view type 1.
 */
package com.jalrovio.mofiin.article.ver2.article.model

import com.facebook.ads.NativeAd

class NativeAdItem(val nativeAd: NativeAd) : ArticleModel() {
    override fun getArticleCount(): Int {
        return 1
    }
}
