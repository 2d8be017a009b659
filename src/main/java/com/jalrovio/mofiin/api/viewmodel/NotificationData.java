/*
 * Holds one page of notifications together with the unread count and the URL of the next page, as
 * parsed by Gson.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationData extends BaseModel {
    @SerializedName("next_url")
    private String nextUrl;
    /**
     * Comes from the server as a total; it is not counted from notifications, which holds only the
     * current page.
     */
    @SerializedName("unread_count")
    private int unreadCount;
    /**
     * Binds to the JSON key notifications by field name; null when the key is missing.
     */
    private List<Notification> notifications;

    public String getNextUrl() {
        return nextUrl;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
