/*
 * Turns an ActionReward into a title and subtitle for display. The title is a localized message
 * chosen by the reward's action, and the subtitle is its experience amount formatted by
 * NumberUtils.
 */
package com.jalrovio.mofiin.v2.profile.item;

import android.content.res.Resources;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.utils.NumberUtils;

public class ActionRewardText implements InfoTextProvider {
    private ActionReward actionReward;
    private final Resources resources;

    public ActionRewardText(ActionReward actionReward, Resources resources) {
        this.actionReward = actionReward;
        this.resources = resources;
    }

    @Override
    public String getTitle() {
        // Only comment and share actions get their own message; every other action value falls
        // back to the read message.
        switch (actionReward.getAction()) {
            case COMMENT_ARTICLE:
                return getResources().getString(R.string.comment_acticle_message);
            case SHARE_ARTICLE:
                return getResources().getString(R.string.share_article_message);
            default:
                return getResources().getString(R.string.read_acticle_message);
        }
    }

    @Override
    public String getSubtitle() {
        return NumberUtils.formatInteger(actionReward.getExp());
    }

    public Resources getResources() {
        return resources;
    }
}
