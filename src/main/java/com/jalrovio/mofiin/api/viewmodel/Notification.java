/*
 * Holds one in-app notification parsed by Gson. The action enum and the objectName/objectId pair
 * describe what the notification refers to, and the timestamps record when it was created and
 * seen.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.NotificationAction;

import java.util.Date;

public class Notification extends BaseModel {
    private int id;
    /**
     * Enum value mapped by Gson from the action string; a value with no matching constant is not
     * mapped to any constant here.
     */
    private NotificationAction action;
    /**
     * objectName and objectId are separate raw values; this class does not resolve them to an
     * object.
     */
    @SerializedName("object_name")
    private String objectName;
    @SerializedName("object_id")
    private int objectId;
    /**
     * The Java name insertAt differs from the JSON key inserted_at; only the annotation string
     * must match the payload.
     */
    @SerializedName("inserted_at")
    private Date insertAt;
    /**
     * Null whenever the payload omits seen_at or sends it as null.
     */
    @SerializedName("seen_at")
    private Date seenAt;
    private String message;

    public NotificationAction getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public Date getInsertAt() {
        return insertAt;
    }

    public String getMessage() {
        return message;
    }

    public int getObjectId() {
        return objectId;
    }

    public String getObjectName() {
        return objectName;
    }

    public Date getSeenAt() {
        return seenAt;
    }

    public void setAction(NotificationAction action) {
        this.action = action;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertAt(Date insertAt) {
        this.insertAt = insertAt;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setSeenAt(Date seenAt) {
        this.seenAt = seenAt;
    }
}
