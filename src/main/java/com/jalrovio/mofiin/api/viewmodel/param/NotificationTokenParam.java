/*
 * Holds push token parameters, filled through setters after the empty constructor. Gson writes
 * token, osVersion and deviceId under push_token, os_version and old_device_id, and fields never
 * set stay null.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;

public class NotificationTokenParam {
    @SerializedName("push_token")
    private String token;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("old_device_id")
    private String deviceId;

    /**
     * This field has no annotation, so its JSON key is the field name agent.
     */
    private String agent;

    public NotificationTokenParam() {

    }

    public String getAgent() {
        return agent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getToken() {
        return token;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
