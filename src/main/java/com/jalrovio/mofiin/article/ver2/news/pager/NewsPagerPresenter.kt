/*
 * Drives the news pager screen: it exchanges points for products, loads video ad rewards and loads
 * home-page banners. Each of these runs as an RxJava request on the io scheduler, with its result
 * delivered on the main thread. Each request routes a non-ok response to handleResponse and an
 * error to handleError, and adds its subscription to disposables. Banner loading also fetches
 * products for online-delivery banners before the view receives the list.
 */
package com.jalrovio.mofiin.article.ver2.news.pager

import android.content.Intent
import android.net.Uri
import android.support.v4.content.LocalBroadcastManager
import com.jalrovio.mofiin.R
import com.jalrovio.mofiin.ad.VideoRewardModel
import com.jalrovio.mofiin.api.ApiClient
import com.jalrovio.mofiin.api.service.JobApi
import com.jalrovio.mofiin.api.service.ProductApi
import com.jalrovio.mofiin.api.request.AdService
import com.jalrovio.mofiin.api.request.ExchangeProductService
import com.jalrovio.mofiin.api.viewmodel.Banner
import com.jalrovio.mofiin.api.viewmodel.BaseModel
import com.jalrovio.mofiin.api.viewmodel.BaseResponse
import com.jalrovio.mofiin.api.viewmodel.ListResponse
import com.jalrovio.mofiin.api.viewmodel.category.NewsPaperItem
import com.jalrovio.mofiin.api.viewmodel.param.ExchangeProductParam
import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.app.SessionStore
import com.jalrovio.mofiin.base.BasePresenter
import com.jalrovio.mofiin.shared.RetryListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class NewsPagerPresenter : BasePresenter<NewsPagerView>(), RetryListener {
    private val exchangeApi: ExchangeProductService = ExchangeProductService()
    /**
     * Shared by every product lookup inside loadBanners and created once per presenter.
     */
    private val productApi: ProductApi = ApiClient.createService(ProductApi::class.java)

    fun exchangeProduct(productId: Int, productName: String, price: Int) {
        // The exchange is logged with product id, name and price before the request is made, so it
        // is recorded even if the request fails.
        MApplication.logChangeCard(productId, productName, price)
        val param = ExchangeProductParam(productId)

        view.showLoading()

        val disposable: Disposable = exchangeApi.exchangeProduct(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: BaseResponse<BaseModel?> ->
                            view.hideLoading()
                            // The points are deducted locally instead of reloading the user: for
                            // example, 500 available points and a price of 120 store 380. The
                            // PROFILE_UPDATED local broadcast then lets its listeners refresh the
                            // balance.
                            if (response.isOk) {
                                val user = SessionStore.getUser()
                                user.setAvailablePoints(user.availablePoints - price)
                                SessionStore.setUser(user)
                                view.showToast(context.getString(R.string.exchange_reward_success))
                                val intent = Intent("PROFILE_UPDATED")
                                LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent)
                            } else handleResponse(response)
                        }
                ) { e: Throwable? ->
                    view.hideLoading()
                    handleError(e)
                }

        // The subscription joins disposables alongside the presenter's other requests.
        disposables.add(disposable)
    }

    fun loadProduct(productId: Long) {
        view.showLoading()

        val adService = AdService()
        // Loading is shown before the request and hidden in both the success and the error
        // handler.
        val disposable: Disposable = adService.getAdReward(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: BaseResponse<VideoRewardModel?> ->
                            view.hideLoading()
                            if (response.isOk) {
                                view.showAd(response.data!!)
                            } else handleResponse(response)
                        }
                ) { e: Throwable? ->
                    view.hideLoading()
                    handleError(e)
                }

        disposables.add(disposable)
    }

    fun showNewsPaper(newsPaperItem: NewsPaperItem) {
        view.showNewsPaper(newsPaperItem)
    }

    fun loadBanners() {
        // The banner set requested is fixed to the home page.
        val pageId = "home"
        // A new JobApi service is created on every call, unlike productApi.
        val jobService = ApiClient.createService(JobApi::class.java)
        // flatMap may finish banners out of order, but BannerListResponseMapper discards the
        // collected list and emits the original response. The banners therefore keep their server
        // order and carry the products that ProductConsumer set on them in place.
        val disposable: Disposable = jobService.getBanners(pageId)
                .flatMap(
                        Function { response: ListResponse<Banner> ->
                            if (response.data != null) {
                                // Banners that deliver a product online get their product loaded first.
                                return@Function Observable.fromIterable<Any>(response.data)
                                        .flatMap(
                                                Function { banner: Any? ->
                                                    if ((banner as Banner).isProductDeliveryOnline) {
                                                        // The product with the banner URL's numeric "id" query
                                                        // parameter is fetched before the banner is passed on;
                                                        // a missing or non-numeric id, or a failed request,
                                                        // leaves the banner without a product.
                                                        val uri = Uri.parse(banner.getUrl())
                                                        // For a URL ending in ?id=42, product 42 is
                                                        // requested; id=abc gives null, and the banner
                                                        // passes on unchanged.
                                                        val productId = uri.getQueryParameter("id")?.toIntOrNull()
                                                                ?: return@Function Observable.just(banner)
                                                        // doOnNext stores the product on the banner before
                                                        // map runs, and onErrorReturn keeps one failed
                                                        // product request from failing the whole banner
                                                        // list.
                                                        productApi.getProduct(productId)
                                                                .doOnNext(ProductConsumer(banner))
                                                                .map(BannerProductMapper(banner))
                                                                .onErrorReturn { Observable.just(banner) }
                                                    } else {
                                                        return@Function Observable.just(banner)
                                                    }
                                                }
                                        )
                                        .toList()
                                        .toObservable()
                                        .map(BannerListResponseMapper(response))
                            } else return@Function Observable.just(response)
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: ListResponse<Banner> ->
                    if (response.isOk) {
                        // When getBanners returned null data, the response arrives here unchanged
                        // and skips the product lookups.
                        view.showBanners(response.data!!)
                    } else {
                        handleResponse(response)
                    }
                }) { e -> handleError(e) }

        disposables.add(disposable)
    }

    /**
     * Retrying hides the empty and error views instead of sending the request again.
     */
    override fun onRetry() {
        view.hideEmptyView()
        view.hideErrorView()
    }
}
