/*
 * Drives the lottery screen by calling LotteryApi and reporting results to a LotoListener view.
 * Each request method shows loading, runs the call on the io scheduler, delivers it on the Android
 * main thread and hides loading on both outcomes. It then adds the subscription to disposables so
 * detachView can clear it. Network failures of the claim and current-lottery loads offer retry
 * through this presenter as RetryListener, and onRetry always reloads the current lottery,
 * whatever call failed.
 */
package com.jalrovio.mofiin.loto

import com.jalrovio.mofiin.api.ApiClient
import com.jalrovio.mofiin.api.service.LotteryApi
import com.jalrovio.mofiin.api.viewmodel.BaseModel
import com.jalrovio.mofiin.api.viewmodel.BaseResponse
import com.jalrovio.mofiin.api.viewmodel.loto.Loto
import com.jalrovio.mofiin.base.BasePresenter
import com.jalrovio.mofiin.loto.number.OptionIdsRequest
import com.jalrovio.mofiin.shared.RetryListener
import com.jalrovio.mofiin.utils.SecurityUtils

class LotoPresenter : BasePresenter<LotoListener>(), RetryListener {
    private val lotteryApi = ApiClient.createService(LotteryApi::class.java)

    fun loadLoto(id: Int) {
        view.showLoading()
        // The current time in milliseconds doubles as the signature key; it is sent with the
        // request together with the signature built from the id parameter and that key.
        val signatureKey: Long = System.currentTimeMillis()
        val params = HashMap<String, String>()
        params.put("id", id.toString())
        val sign = SecurityUtils.buildSignature(params, signatureKey)
        val d = lotteryApi.claimLotteryReward(id, signatureKey, sign)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ response: BaseResponse<BaseModel> ->
                    view.hideLoading()
                    // A non-OK response goes to handleResponse; only an OK one tells the view the
                    // lottery was reset.
                    if (response.isOk) {
                        view.onLotoReset()
                    } else {
                        handleResponse(response)
                    }
                }, {
                    view.hideLoading()
                    handleErrorWithCallback(it, this)
                })

        disposables.add(d)
    }

    fun submitAnswer(id: Int, body: OptionIdsRequest) {
        if (lotteryApi == null) {
            return
        }
        view.showLoading()
        val signatureKey: Long = System.currentTimeMillis()
        val params = HashMap<String, String>()
        params.put("id", id.toString())
        val sign = SecurityUtils.buildSignature(params, signatureKey)
        // Submission and reload are chained: an OK submit switches to getLottery, so the
        // subscriber receives the lottery response, not the submit response; a non-OK submit
        // throws and lands in the error branch.
        val d = lotteryApi.submitLotoAnswers(id, body, signatureKey, sign)
                .flatMap {
                    if (it.isOk) {
                        lotteryApi.getLottery()
                    } else {
                        throw RuntimeException("Cannot submit")
                    }
                }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.isOk) {
                        view.hideLoading()
                        view.onLotoSelected(it.data as Loto)
                    } else {
                        view.hideLoading()
                        handleResponse(it)
                    }
                }, {
                    // Any failure, including the "Cannot submit" exception above, hides loading
                    // and shows the error. No retry is offered for a submit.
                    view.hideLoading()
                    handleError(it)
                })

        disposables.add(d)
    }

    fun loadCurrentLoto() {
        view.showLoading()
        val d = lotteryApi.getLottery()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideLoading()
                    if (it.isOk) {
                        // When the response is OK but carries no data, the view only sees loading
                        // hidden and gets no callback.
                        if(it.data != null) {
                            view.onLotoSelected(it.data)
                        }
                    } else {
                        handleResponse(it)
                    }
                }, {
                    view.hideLoading()
                    handleErrorWithCallback(it, this)
                })

        disposables.add(d)
    }

    override fun detachView() {
        super.detachView()
        // Clears the subscriptions each request method added to disposables, after the base class
        // detaches the view.
        disposables?.clear()
    }

    override fun onRetry() {
        // Empty and error views are hidden before reloading so the loading state replaces them.
        view.hideEmptyView()
        view.hideErrorView()
        loadCurrentLoto()
    }
}
