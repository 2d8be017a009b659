/*
 * Drives a progress view by checking whether the user has any videos, first on the server and then
 * in the local upload store. loadJobs shows a spinner and fetches the user's videos, setting
 * hasJobs if the response is ok and non-empty. It then switches to the store's stream of all local
 * videos and sets hasJobs again if that list is non-empty. Work runs on the io scheduler and
 * results arrive on the main thread. Each subscription goes into the base class's disposables, and
 * retry clears the empty and error views before reloading.
 */
package com.jalrovio.mofiin.uploadvideo;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserVideoApi;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.infra.repository.UploadVideoStore;
import com.jalrovio.mofiin.shared.RetryListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.List;

public class UploadJobPresenter extends BasePresenter<UploadProgressView> implements RetryListener {
    private UserVideoApi videoApi = ApiClient.createService(UserVideoApi.class);
    private UploadVideoStore repository = new UploadVideoStore();

    /**
     * Set to true by either source and never reset in this class, so once true it stays true
     * across reloads and retries.
     */
    private boolean hasJobs;

    public void loadJobs() {
        view.showProgressBar();
        // The server response only feeds markHasJobs; requestJobs then switches to the local
        // store's stream, so the list that reaches showJobs comes from the store.
        Disposable sub = videoApi.getUserVideos(new HashMap<>())
                .map(response -> markHasJobs(response))
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<ListResponse, ObservableSource>) response -> requestJobs(response)))
                .map(videos -> markHasJobsList((List) videos))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<List>) jobs -> showJobs(jobs),
                        (io.reactivex.functions.Consumer<Throwable>) error -> onLoadError(error));
        disposables.add(sub);
    }

    private ObservableSource requestJobs(ListResponse response) throws Exception {
        return repository.observeAllVideos();
    }

    private ListResponse markHasJobs(ListResponse response) throws Exception {
        if (response.isOk()) {
            List videos = (List) response.getData();
            // An ok response whose data list is empty leaves hasJobs as it was.
            if (videos.size() > 0) {
                hasJobs = true;
            }
        }
        return response;
    }

    private List markHasJobsList(List videos) throws Exception {
        if (videos != null && videos.size() > 0) {
            hasJobs = true;
        }
        return videos;
    }

    private void showJobs(List jobs) throws Exception {
        view.hideProgressBar();
        view.showContentView();
        // Visibility follows hasJobs, which is true if either the server or the local store
        // reported at least one video.
        view.setProgressVisible(hasJobs);
    }

    private void onLoadError(Throwable error) throws Exception {
        // The spinner is hidden before the base class handles the error, so it does not stay on
        // screen behind the error state.
        view.hideProgressBar();
        handleError(error);
    }

    @Override
    public void onRetry() {
        // Both views are cleared first, so the reload starts from just the progress bar.
        view.hideEmptyView();
        view.hideErrorView();
        loadJobs();
    }
}
