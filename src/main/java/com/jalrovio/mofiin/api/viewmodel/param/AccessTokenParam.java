/*
 * Holds an access token, a device id and a friend count, all set by the constructor. Gson
 * serializes them under the snake_case keys given by @SerializedName.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;

public class AccessTokenParam extends BaseModel {
    @SerializedName("access_token")
    private String accessToken;

    /**
     * The JSON key is old_device_id even though the field is deviceId, so that is the name the
     * receiver sees.
     */
    @SerializedName("old_device_id")
    private String deviceId;

    @SerializedName("friend_count")
    private int friendCount;

    public AccessTokenParam(String accessToken, String deviceId, int friendCount) {
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        setFriendCount(friendCount);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }
}
