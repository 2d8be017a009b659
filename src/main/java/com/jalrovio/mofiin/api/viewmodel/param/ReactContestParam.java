/*
 * Carries one action string for a contest reaction; the constructor maps true to "vote" and false
 * to "skip", though setAction accepts any string.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

public class ReactContestParam extends BaseModel {
    private String action;

    public ReactContestParam(boolean isVote) {
        this.action = isVote ? "vote" : "skip";
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
