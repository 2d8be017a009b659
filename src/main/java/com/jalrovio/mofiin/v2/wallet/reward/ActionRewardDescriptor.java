/*
 * Describes a per-action coin reward. The title is picked from the action type, and the reward is
 * the coin amount as text.
 */
package com.jalrovio.mofiin.v2.wallet.reward;

import android.content.res.Resources;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.utils.NumberUtils;

public class ActionRewardDescriptor implements RewardDescriptor {

    private ActionReward reward;

    private final Resources resources;

    public ActionRewardDescriptor(ActionReward reward, Resources resources) {
        this.reward = reward;
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }

    @Override
    public String getTitle() {
        String message;
        // Sharing and commenting have their own messages; every other action value falls to the
        // default and gets the read-article message.
        switch (reward.getAction()) {
            case SHARE_ARTICLE:
                message = getResources().getString(R.string.share_article_message);
                break;
            case COMMENT_ARTICLE:
                message = getResources().getString(R.string.comment_acticle_message);
                break;

            default:
                message = getResources().getString(R.string.read_acticle_message);
                break;

        }

        return message;
    }

    @Override
    public String getReward() {
        // The amount is formatted by NumberUtils.floatToString with no unit attached, so callers
        // add any label themselves.
        return NumberUtils.floatToString(reward.getCoin());
    }
}
