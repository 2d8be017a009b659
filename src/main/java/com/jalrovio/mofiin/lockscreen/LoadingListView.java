package com.jalrovio.mofiin.lockscreen;

import com.jalrovio.mofiin.base.BaseView;

/**
 * Adds showPlaceholder(), which JobListPresenter.refresh calls on an active view.
 */
public interface LoadingListView extends BaseView {
    void showPlaceholder();
}
