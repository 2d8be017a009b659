/*
 * Wraps one ArticleAction, given at construction and replaceable by setAction; its JSON form is
 * whatever Gson makes of that enum.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;

public class TrackingParam extends BaseModel {
    private ArticleAction action;

    public TrackingParam(ArticleAction action) {
        this.action = action;
    }

    public ArticleAction getAction() {
        return action;
    }

    public void setAction(ArticleAction action) {
        this.action = action;
    }
}
