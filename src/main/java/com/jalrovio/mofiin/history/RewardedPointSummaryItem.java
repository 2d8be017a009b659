/*
 * Holds one summary row: the display title, the category key it was built from, and that
 * category's point total, which is a boxed Double and may be null.
 */
package com.jalrovio.mofiin.history;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

public class RewardedPointSummaryItem extends BaseModel {
    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setPoints(Double points) {
        this.points = points;
    }

    private Double points;

    public void setTitle(String title) {
        this.title = title;
    }

    public Double getPoints() {
        return points;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
