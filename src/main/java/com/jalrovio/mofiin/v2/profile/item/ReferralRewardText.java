/*
 * Supplies a fixed invite message as the title and, as the subtitle, the first referral level's
 * bonus shown as a percentage followed by a localized suffix.
 */
package com.jalrovio.mofiin.v2.profile.item;

import android.content.res.Resources;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ReferralLevel;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.utils.NumberUtils;

public class ReferralRewardText implements InfoTextProvider {
    private final ReferralListLevels referralLevels;
    private final Resources resources;

    public ReferralRewardText(ReferralListLevels referralLevels, Resources resources) {

        this.referralLevels = referralLevels;
        this.resources = resources;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.invite_friend_message);
    }

    @Override
    public String getSubtitle() {
        // Null levels or a zero total give a null subtitle; otherwise level 0 is read, so a bonus
        // of 0.05 reaches floatToString as 5.0 before the suffix is appended.
        if (referralLevels != null && referralLevels.getTotalLevels() != 0) {
            return NumberUtils.floatToString(((ReferralLevel) referralLevels.getLevels().get(0)).getBonusExp() * 100.0F) + getResources().getString(R.string.bonus_exp_from_friend);
        } else {
            return null;
        }
    }

    public Resources getResources() {
        return resources;
    }
}
