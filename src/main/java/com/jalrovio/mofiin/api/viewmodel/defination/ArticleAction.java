/*
 * Names the three reading steps and gives each its JSON text, so toString on VIEW returns view.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * Reading step reported by RewardTracker; toString gives the JSON value.
 */
public enum ArticleAction {
    @SerializedName("click")
    CLICK,
    @SerializedName("view")
    VIEW,
    @SerializedName("share")
    SHARE;

    @Override
    public String toString() {
        try {
            // Each call looks up the constant's field by reflection, so the text matches the
            // annotation Gson uses. Nothing is cached between calls.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
