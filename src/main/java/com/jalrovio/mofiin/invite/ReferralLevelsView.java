package com.jalrovio.mofiin.invite;

import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.base.BaseView;

/**
 * Callbacks for the referral levels: results, message text or loading state.
 */
public interface ReferralLevelsView extends BaseView {

    void showReferralLevels(ReferralListLevels response);
    void showReferralMessage(String errorMessage);
    void showReferralLoading();

}
