/*
 * Requests the newspaper list on an IO thread and sets the view's progress, content, empty and
 * error states from the result on the main thread. Empty data shows an empty message whose retry
 * reloads the list. Failed responses and errors go to the base handlers, with this presenter as
 * the retry callback.
 */
package com.jalrovio.mofiin.article.ver2.newspaper

import com.jalrovio.mofiin.app.MApplication
import com.jalrovio.mofiin.base.BasePresenter
import com.jalrovio.mofiin.infra.category.CategoryRepository
import com.jalrovio.mofiin.shared.RetryListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NewsPaperPresenter : BasePresenter<NewsPaperView>(), RetryListener {
    fun loadNewspapers() {
        // The progress bar is shown before the request starts.
        view.showProgressBar();

        val disposable = CategoryRepository().getNewsPapers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view.hideProgressBar();
                    if (it.isOk) {
                        if (it.data == null || it.data.isEmpty()) {
                            view.hideContentView();
                            view.showEmptyWithRetry(MApplication.getInstance().getString(getEmptyMessageRes()), this);
                        } else {
                            view.showContentView();
                            view.showNewsPapers(it.data);
                        }
                    } else {
                        view.hideContentView();
                        handleResponseWithCallback(it, this);
                    }
                }, {
                    view.hideProgressBar();
                    view.hideContentView();
                    handleErrorWithCallback(it, this);
                });

        // Tracked with the presenter's other subscriptions rather than kept as a field.
        disposables.add(disposable);

    }

    override fun onRetry() {
        // Both the empty view and the error view are hidden because a retry can come from either
        // state.
        view.hideEmptyView();
        view.hideErrorView();
        loadNewspapers();
    }
}
