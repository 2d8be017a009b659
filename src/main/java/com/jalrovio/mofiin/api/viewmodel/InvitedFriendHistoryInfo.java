/*
 * Carries one page of a user's referral history plus the running point totals. Gson fills it from
 * the JSON fields. nextUrl and items let a caller page through the history list.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvitedFriendHistoryInfo extends BaseModel {
    @SerializedName("total_referral")
    private int totalReferral;
    /**
     * pending_point and approved_point are separate values from the payload; nothing here checks
     * that they add up to totalPoint.
     */
    @SerializedName("pending_point")
    private int pendingPoint;
    @SerializedName("approved_point")
    private int approvedPoint;
    @SerializedName("total_point")
    private int totalPoint;
    /**
     * Stays null when the payload has no next_url key, so callers can treat null as the last page.
     */
    @SerializedName("next_url")
    private String nextUrl;
    /**
     * Not annotated, so it binds to a JSON key named exactly items by field name; it is null when
     * the key is absent.
     */
    private List<InvitedFriendHistory> items;

    public int getApprovedPoint() {
        return approvedPoint;
    }

    public List<InvitedFriendHistory> getItems() {
        return items;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public int getPendingPoint() {
        return pendingPoint;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getTotalReferral() {
        return totalReferral;
    }

    public void setApprovedPoint(int approvedPoint) {
        this.approvedPoint = approvedPoint;
    }

    public void setItems(List<InvitedFriendHistory> items) {
        this.items = items;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setPendingPoint(int pendingPoint) {
        this.pendingPoint = pendingPoint;
    }

    public void setTotalPoint(int totalPoint) {
        this.totalPoint = totalPoint;
    }

    public void setTotalReferral(int totalReferral) {
        this.totalReferral = totalReferral;
    }
}
