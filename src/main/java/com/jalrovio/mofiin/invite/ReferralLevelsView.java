package com.jalrovio.mofiin.invite;

import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.base.BaseView;

/**
 * Callbacks for the referral levels: results, the referral condition text, or hiding the levels
 * after a failed load.
 */
public interface ReferralLevelsView extends BaseView {

    void showReferralLevels(ReferralListLevels response);
    void setShareText(String text);
    void hideReferralLevels();

}
