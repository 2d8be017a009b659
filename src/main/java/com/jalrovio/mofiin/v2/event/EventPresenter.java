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
import io.reactivex.e_2;
import io.reactivex.functions.Function;
import io.reactivex.h;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Loads lucky-code pages, refreshes the event count on refresh and requests a shared code.
 */
public class EventPresenter extends ListPresenter<LuckyCode> {
    private LuckyCodeService requestHelper = new LuckyCodeService();
    private EventService api = ApiClient.createService(EventService.class);

    EventPresenter() {}

    @Override
    protected e_2<ListResponse<LuckyCode>> createRequest(Map<String, String> params) {
        return api.listLuckyNumbers(params)
                .a((Function<ListResponse<LuckyCode>, h<? extends ListResponse<LuckyCode>>>) listResponse -> handleLoadMoreResponse(listResponse));
    }

    // While refreshing, the event count is reloaded before the list is passed on.
    private h handleLoadMoreResponse(final ListResponse response) throws Exception {
        // The count request runs only on refresh. onCountResponse runs on the main thread because
        // it touches the view, and then the original page is emitted unchanged.
        if (refreshing) {
            return api.getEventInfo()
                    .a(AndroidSchedulers.mainThread())
                    .b(EventPresenter.this::onCountResponse)
                    .a(Schedulers.b())
                    .a((Function<BaseResponse, h>) o -> e_2.b(response));
        } else {
            return e_2.b(response);
        }
    }

    private void onShareResponse(BaseResponse<LuckyCode> response) throws Exception {
        // Loading is hidden before any branch so the spinner from shareLuckyCode always ends.
        view.hideLoading();
        if (response.isOk()) {
            // If the code is already listed, no dialog and no refresh follow.
            if (!((EventView) view).containsCode(response.getData())) {
                ((EventView) view).showShareDialog(response.getData());
                // Reloads the list and count so the new code appears.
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
        view.showLoading();
        Disposable disposable = requestHelper.requestLuckyCode("share")
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(response -> onShareResponse(response),
                        throwable -> handleLoadMoreError(throwable));
        disposables.a(disposable);
    }

    /**
     * Clears the loading state set by shareLuckyCode before the generic error handling runs.
     */
    private void handleLoadMoreError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }
}
