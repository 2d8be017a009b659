/*
 * Extends BaseView with two calls, each taking a ContestResult chosen by the presenter.
 */
package com.jalrovio.mofiin.contest;

import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.base.BaseView;

/**
 * View of one contest entry: the entry is either shown here or handed on to the voting screen.
 */
public interface ContestResultView extends BaseView {
    void showResult(ContestResult result);

    void openVotingScreen(ContestResult result);
}
