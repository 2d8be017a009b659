package com.jalrovio.mofiin.api.viewmodel;

import java.util.Map;

/**
 * Summarises reward points as spent, available and total amounts, with a per-key breakdown in
 * details.
 */
public class RewardedPointSummary extends BaseModel {
    /**
     * All amounts are boxed Doubles that stay null when missing from the payload. total is taken
     * as sent, not computed from spent and available.
     */
    private Double spent;
    private Double available;
    private Double total;
    /**
     * Maps each breakdown name from the JSON object to its amount; the keys are whatever the
     * server sends.
     */
    private Map<String, Double> details;

    public Double getAvailable() {
        return available;
    }

    public Map<String, Double> getDetails() {
        return details;
    }

    public Double getSpent() {
        return spent;
    }

    public Double getTotal() {
        return total;
    }

    public void setAvailable(Double available) {
        this.available = available;
    }

    public void setDetails(Map<String, Double> details) {
        this.details = details;
    }

    public void setSpent(Double spent) {
        this.spent = spent;
    }

    public void setTotal(Double total) {
        this.total = total;
    }
}
