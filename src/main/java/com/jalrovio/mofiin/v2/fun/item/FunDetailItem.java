/*
 * Serializable holder that pairs a title string with a float rating, read and written through
 * plain getters and setters.
 */
package com.jalrovio.mofiin.v2.fun.item;

import java.io.Serializable;

public class FunDetailItem implements Serializable {

    private String title;
    /**
     * Stays 0.0f until setRating is called, and no range is enforced on it.
     */
    private float rating;


    public String getTitle() {
        return title;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRating() {
        return rating;
    }
}
