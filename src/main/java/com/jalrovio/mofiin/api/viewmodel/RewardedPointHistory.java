package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Holds one point-reward history entry: an id, name, point amount, optional coin amount and the
 * time it was added.
 */
public class RewardedPointHistory extends BaseModel {
    private int id;
    private String name;
    private int amount;
    /**
     * Boxed Double, so it is null when the payload has no coin value; unboxing a null result of
     * getCoin() into a double throws NullPointerException.
     */
    private Double coin;
    /**
     * The field is named insertAt while the JSON key is inserted_at; only the annotation string
     * must match the payload.
     */
    @SerializedName("inserted_at")
    private Date insertAt;

    public int getAmount() {
        return amount;
    }

    public Double getCoin() {
        return coin;
    }

    public int getId() {
        return id;
    }

    public Date getInsertAt() {
        return insertAt;
    }

    public String getName() {
        return name;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCoin(Double coin) {
        this.coin = coin;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertAt(Date insertAt) {
        this.insertAt = insertAt;
    }

    public void setName(String name) {
        this.name = name;
    }
}
