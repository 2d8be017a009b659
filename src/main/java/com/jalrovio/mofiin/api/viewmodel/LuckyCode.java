/*
 * Holds one lucky code entry parsed by Gson, with its number, description, week number, expiry
 * flag and creation time.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class LuckyCode extends BaseModel {
    /**
     * Kept as a String, so the code's exact characters are preserved as sent rather than parsed as
     * a number.
     */
    private String number;
    private String description;
    @SerializedName("week_number")
    private int weekNumber;
    /**
     * Expiry comes straight from the payload; nothing here compares insertedAt or weekNumber with
     * the current date.
     */
    private boolean expired;
    /**
     * Date parsing follows whatever date format the Gson instance is configured with; a mismatched
     * format fails the whole parse.
     */
    @SerializedName("inserted_at")
    private Date insertedAt;

    public String getDescription() {
        return description;
    }

    public Date getInsertedAt() {
        return insertedAt;
    }

    public String getNumber() {
        return number;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setInsertedAt(Date insertedAt) {
        this.insertedAt = insertedAt;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }
}
