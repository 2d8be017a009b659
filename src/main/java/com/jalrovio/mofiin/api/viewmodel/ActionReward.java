/*
 * Holds the reward for one kind of user action as Gson reads it from JSON: a float coin amount,
 * integer experience and target, and a has_target flag. The nested enum ties each action constant
 * to its JSON name, and its toString reports that name rather than the Java constant name.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class ActionReward extends BaseModel {

    private ActionType action;
    private float coin;
    private int exp;
    private int target;
    @SerializedName("has_target")
    private boolean hasTarget;

    public ActionType getAction() {
        return action;
    }

    public float getCoin() {
        return coin;
    }

    public int getExp() {
        return exp;
    }

    public int getTarget() {
        return target;
    }

    public boolean isHasTarget() {
        return hasTarget;
    }

    public void setAction(ActionType action) {
        this.action = action;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setHasTarget(boolean hasTarget) {
        this.hasTarget = hasTarget;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public enum ActionType {
        @SerializedName("read_article")
        READ_ARTICLE,
        @SerializedName("comment_article")
        COMMENT_ARTICLE,
        @SerializedName("share_article")
        SHARE_ARTICLE;

        /**
         * Looks up the public field that backs this enum constant and returns its SerializedName
         * value, so READ_ARTICLE prints as read_article.
         */
        public String toString() {
            try {
                return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            // Reached only after NoSuchFieldException, and then falls back to the plain constant
            // name.
            return super.toString();
        }

    }
}
