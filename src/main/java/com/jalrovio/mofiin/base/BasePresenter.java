/*
 * Base presenter that holds the attached view, the application context and a CompositeDisposable
 * for Rx subscriptions, and turns failed server responses and thrown errors into messages on the
 * view. Call attachView before any handler runs, because both handlers use view without a null
 * check. MvpFragment calls detachView and clearDisposables when the fragment's view goes. Server
 * failures go through handleResponseWithCallback, which routes on the status string. Transport
 * errors go through handleErrorWithCallback, which maps the exception type to a string resource.
 * Both show a retry prompt while the view reports itself active, and a plain message otherwise.
 */
package com.jalrovio.mofiin.base;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.shared.RetryListener;
import com.jalrovio.mofiin.utils.TextHelper;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class BasePresenter<V extends BaseView> {

    protected Context context;
    protected V view;

    protected io.reactivex.disposables.CompositeDisposable disposables;

    public BasePresenter() {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        context = MApplication.getInstance().getApplicationContext();
    }

    public void clearDisposables() {
        // clear is used rather than dispose, so the same container still accepts new subscriptions
        // after the view is recreated.
        if(!disposables.isDisposed()) {
            disposables.clear();
        }
    }

    protected void handleResponse(BaseResponse response) {
        handleResponseWithCallback(response, null);
    }

    protected void handleResponseWithCallback(BaseResponse response, RetryListener callback) {
        // The status is compared with equals on getStatus(), so a response with a null status
        // throws here.
        if(response.getStatus().equals("VERSION_UPDATE_REQUIRED")) {
            view.showUpdateRequired();
        } else if (response.getStatus().equals("UNAUTHENTICATED")) {
            SessionStore.logout();
            view.showUnauthenticated();
        } else {
            String message;
            if(response.getStatus().equals("REQUEST_INVALID") && !TextUtils.isEmpty(response.getMessage())) {
                message = response.getMessage();
            } else {
                message = response.getMessage();
            }
            // The message falls back in order: the server message, then the localized text for the
            // status code, then the generic unknown_error text. The last step applies when
            // TextHelper hands back the status unchanged. For example, a status "X" with no
            // message and no translation shows unknown_error.
            if(TextUtils.isEmpty(message)) {
                message = TextHelper.getLocalizedString(response.getStatus());
                if(response.getStatus().equals(message)) {
                    message = MApplication.getInstance().getString(R.string.unknown_error);
                }
            }
            // An active view gets a retry prompt carrying callback, which is null when reached
            // through handleResponse. Otherwise only a message is shown.
            if(view.isActive()) {
                view.showErrorWithRetry(message, callback);
            } else {
                view.showMessage(message);
            }
        }
    }

    public void attachView(V view) {
        this.view = view;
    }

    protected int getEmptyMessageRes() {
        return R.string.no_data;
    }

    protected void handleError(Throwable error) {
        handleErrorWithCallback(error, null);
    }

    protected int getErrorMessageRes(Throwable error) {
        int messageRes;
        // UnknownHostException maps to the no-internet text and either timeout type maps to the
        // timeout text. Anything else, including a null error, fails every instanceof test and
        // maps to unknown_error.
        if(error instanceof UnknownHostException) {
            messageRes = R.string.cant_connect_to_internet;
        } else if (error instanceof SocketTimeoutException || error instanceof TimeoutException) {
            messageRes = R.string.connection_timeout;
        } else {
            messageRes = R.string.unknown_error;
        }
        return messageRes;
    }

    protected void handleErrorWithCallback(Throwable error, RetryListener callback) {
        String message = MApplication.getInstance().getString(getErrorMessageRes(error));
        if(view.isActive()) {
            view.showErrorWithRetry(message, callback);
        } else {
            view.showMessage(message);
        }
        // A null error still produces the message; only the stack trace print is skipped.
        if(error != null) {
            error.printStackTrace();
        }
    }

    public void detachView() {
        this.view = null;
    }
}
