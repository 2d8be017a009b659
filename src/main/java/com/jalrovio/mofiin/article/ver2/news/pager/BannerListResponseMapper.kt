/*
 * Ignores the list it is applied to and always returns the ListResponse given at construction, so
 * the original response, in its original banner order, is what gets emitted.
 */
package com.jalrovio.mofiin.article.ver2.news.pager

import com.jalrovio.mofiin.api.viewmodel.Banner
import com.jalrovio.mofiin.api.viewmodel.ListResponse
import io.reactivex.functions.Function

internal class BannerListResponseMapper(private val response: ListResponse<Banner>) : Function<List<Any?>, ListResponse<Banner>> {
    @Throws(Exception::class)
    override fun apply(t: List<Any?>): ListResponse<Banner> {
        return response
    }
}
