/*
 * Copies the product of an ok response onto the banner given at construction, changing that banner
 * in place; any other response leaves banner.product as it was.
 */
package com.jalrovio.mofiin.article.ver2.news.pager

import com.jalrovio.mofiin.api.viewmodel.Banner
import com.jalrovio.mofiin.api.viewmodel.BaseResponse
import com.jalrovio.mofiin.api.viewmodel.Product
import io.reactivex.functions.Consumer

internal class ProductConsumer(private val banner: Banner) : Consumer<BaseResponse<Product?>> {
    @Throws(Exception::class)
    override fun accept(response: BaseResponse<Product?>) {
        if (response.isOk) {
            banner.product = response.data
        }
    }
}
