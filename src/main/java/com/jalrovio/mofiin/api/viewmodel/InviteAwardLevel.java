/*
 * Holds one invite-reward tier as parsed from JSON by Gson, exposing read-only totals of points,
 * coins, experience and invited users for that level.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class InviteAwardLevel extends BaseModel {
    private int level;
    /**
     * Java field names differ from the JSON keys, so only the annotation strings must match the
     * payload; renaming a field is harmless.
     */
    @SerializedName("total_point")
    private int point;
    @SerializedName("total_coin")
    private float mofi;
    @SerializedName("total_exp")
    private int exp;
    @SerializedName("user_count")
    private int friends;

    public int getLevel() {
        return level;
    }

    public int getExp() {
        return exp;
    }

    public int getFriends() {
        return friends;
    }

    public float getMofi() {
        return mofi;
    }

    public int getPoint() {
        return point;
    }
}
