/*
 * Read-only model holding an id and a message. id stays 0 when the JSON lacks it.
 */
package com.jalrovio.mofiin.api.viewmodel;

/**
 * A contest win waiting to be shown. id is the contest result that is marked seen.
 */
public class ContestPrize extends BaseModel {
    private int id;

    private String message;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
