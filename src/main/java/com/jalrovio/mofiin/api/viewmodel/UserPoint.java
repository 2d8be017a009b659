/*
 * Gson result carrying a message, integer add and exp values, the available point balance and a
 * fractional coin amount.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class UserPoint extends BaseModel {
    /**
     * message, add, exp and coin have no annotation, so their keys follow Gson's naming policy for
     * those field names; only availablePoint maps to a renamed key, "available_point".
     */
    private String message;
    private int add;
    private int exp;
    @SerializedName("available_point")
    private int availablePoint;
    private float coin;

    public int getAdd() {
        return add;
    }

    public int getAvailablePoint() {
        return availablePoint;
    }

    public float getCoin() {
        return coin;
    }

    public int getExp() {
        return exp;
    }

    public String getMessage() {
        return message;
    }

    public void setAdd(int add) {
        this.add = add;
    }

    public void setAvailablePoint(int availablePoint) {
        this.availablePoint = availablePoint;
    }

    public void setCoin(float coin) {
        this.coin = coin;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
