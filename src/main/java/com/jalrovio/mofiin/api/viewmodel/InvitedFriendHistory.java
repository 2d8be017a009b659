/*
 * Read-only model of one invited friend, with a name, an avatar, the points earned and a status.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.jalrovio.mofiin.api.viewmodel.defination.InvitedFriendHistoryStatus;

/**
 * A friend who joined with the user's referral code, and the points it brought.
 */
public class InvitedFriendHistory extends BaseModel {
    private String name;

    private String avatar;

    private int point;

    /**
     * Parsed through the InvitedFriendHistoryStatus enum, and left null for a value the enum
     * doesn't know.
     */
    private InvitedFriendHistoryStatus status;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public int getPoint() {
        return point;
    }

    public InvitedFriendHistoryStatus getStatus() {
        return status;
    }
}
