/*
 * Loads lucky codes page by page from the event service and, on a refresh, also reloads the event
 * count before passing the page on. Sharing posts a "share" action; a successful reply whose code
 * is not yet listed opens the share dialog and refreshes, which in turn refetches the count. The
 * refreshing flag, view and disposables come from ListPresenter.
 */
package com.jalrovio.mofiin.v2.event;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.EventService;
import com.jalrovio.mofiin.api.request.LuckyCodeService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.EventInfo;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.base.ListPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class EventPresenter extends ListPresenter<LuckyCode> {
    private LuckyCodeService requestHelper = new LuckyCodeService();
    private EventService api = ApiClient.createService(EventService.class);

    /**
     * Package-private, so only code in this package, such as EventFragment, creates it.
     */
    EventPresenter() {}

    @Override
    protected Observable<ListResponse<LuckyCode>> createRequest(Map<String, String> params) {
        return api.listLuckyNumbers(params)
                .flatMap((Function<ListResponse<LuckyCode>, ObservableSource<? extends ListResponse<LuckyCode>>>) listResponse -> handleLoadMoreResponse(listResponse));
    }

    // While refreshing, the event count is reloaded before the list is passed on.
    private ObservableSource handleLoadMoreResponse(final ListResponse response) throws Exception {
        if (refreshing) {
            // The count is applied on the main thread because it updates the view, then work
            // returns to io; the info reply is dropped and the original page is emitted, and an
            // error here ends the stream without the page.
            return api.getEventInfo()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(EventPresenter.this::onCountResponse)
                    .observeOn(Schedulers.io())
                    .flatMap((Function<BaseResponse, ObservableSource<ListResponse>>) o -> Observable.just(response));
        } else {
            return Observable.just(response);
        }
    }

    private void onShareResponse(BaseResponse<LuckyCode> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            // A code already in the list gets no dialog and no refresh.
            if (!((EventView) view).containsCode(response.getData())) {
                ((EventView) view).showShareDialog(response.getData());
                refresh();
            }
        } else {
            handleResponse(response);
        }
    }

    private void onCountResponse(BaseResponse response) throws Exception {
        if (response.isOk()) {
            ((EventView) view).setCount(((EventInfo) response.getData()).getCount());
        } else {
            handleResponse(response);
        }
    }

    public void shareLuckyCode() {
        // Loading is hidden again in both onShareResponse and handleLoadMoreError, whichever the
        // request ends in.
        view.showLoading();
        Disposable disposable = requestHelper.sendAction("share")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onShareResponse(response),
                        throwable -> handleLoadMoreError(throwable));
        disposables.add(disposable);
    }

    private void handleLoadMoreError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }
}
