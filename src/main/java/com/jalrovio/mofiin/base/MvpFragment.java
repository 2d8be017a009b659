/*
 * Fragment base that keeps one presenter across view recreations. The subclass creates it on the
 * first onViewCreated and it is reused after that. It is attached after ButterKnife binds the
 * views, and onDestroyView detaches it and clears its subscriptions.
 */
package com.jalrovio.mofiin.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

public abstract class MvpFragment<Presenter extends BasePresenter> extends BaseFragment {

    protected Presenter presenter;

    protected abstract Presenter createPresenter();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
        presenter.clearDisposables();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(presenter == null) {
            presenter = createPresenter();
        }
        ButterKnife.bind(this, view);
        presenter.attachView(this);
    }
}
