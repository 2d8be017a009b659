package com.jalrovio.mofiin.v2.wallet;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.param.ExchangePointParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.BaseView;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Exchanges coins for points (POST /exchange_point; the server converts at the coin_to_point rate
 * that the dialog previews), then reloads the user. Loading stays visible until the reload ends or
 * a step fails.
 */
public class MyWalletPresenter extends BasePresenter<BaseView> {

    private UserApi userApi = ApiClient.createService(UserApi.class);

    public void exchangeCoins(float coins) {
        view.showLoading();
        ExchangePointParam param = new ExchangePointParam(coins);
        // The same time value is signed and sent.
        long time = System.currentTimeMillis();
        String sig = SecurityUtils.buildSignature(JsonHelper.toMap(param), time);
        Disposable disposable = userApi.exchangePoint(param, time, sig)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onExchangeResponse, this::onRequestError);
        disposables.add(disposable);
    }

    private void onExchangeResponse(BaseResponse<BaseModel> response) throws Exception {
        if (response.isOk()) {
            Disposable disposable = userApi.getUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onUserLoaded, this::onRequestError);
            disposables.add(disposable);
        } else {
            view.hideLoading();
            handleResponse(response);
        }
    }

    /**
     * The user is stored before the PROFILE_UPDATED broadcast, so every balance on screen reads the
     * new coins and points.
     */
    private void onUserLoaded(BaseResponse<User> response) throws Exception {
        view.hideLoading();
        if (response.isOk()) {
            SessionStore.setUser(response.getData());
            Intent intent = new Intent("PROFILE_UPDATED");
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
            view.showToast(context.getString(R.string.exchange_reward_success));
        } else {
            handleResponse(response);
        }
    }

    private void onRequestError(Throwable error) throws Exception {
        view.hideLoading();
        handleError(error);
    }
}
