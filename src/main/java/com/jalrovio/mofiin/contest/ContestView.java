/*
 * Extends BaseView with two parameterless calls, so the screen picks the message it shows.
 */
package com.jalrovio.mofiin.contest;

import com.jalrovio.mofiin.base.BaseView;

/**
 * View of the contest detail list. The presenter reports an unusable contest link and a withdrawn
 * own entry through it.
 */
public interface ContestView extends BaseView {
    void showInvalidContest();

    void showWithdrawn();
}
