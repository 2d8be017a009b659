/*
 * Ignores the product response and wraps the banner given at construction in a one-item
 * Observable; ProductConsumer stores the product on that banner separately.
 */
package com.jalrovio.mofiin.article.ver2.news.pager

import com.jalrovio.mofiin.api.viewmodel.Banner
import com.jalrovio.mofiin.api.viewmodel.BaseResponse
import com.jalrovio.mofiin.api.viewmodel.Product
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class BannerProductMapper(private val banner: Banner) : Function<BaseResponse<Product?>, Observable<Banner>?> {
    @Throws(Exception::class)
    override fun apply(response: BaseResponse<Product?>): Observable<Banner> {
        return Observable.just(banner)
    }
}
