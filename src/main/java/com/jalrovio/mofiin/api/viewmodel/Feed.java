/*
 * Generic feed entry whose type parameter is the embedded object, fixed to Job, Product, Game or
 * Contest by the Feed subclasses. Besides that object, it carries an id, the object id and model,
 * the group and feed types, the publish time, title, photo, call-to-action text, target URL and
 * schema, labels, an ads flag and a token. isGif inspects the object only when it is a Job, and
 * isGroupItem checks the feed type.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedGroupType;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedObjectModelType;
import com.jalrovio.mofiin.api.viewmodel.defination.FeedType;

import java.util.Date;
import java.util.List;

public class Feed<Type> extends BaseModel {

    private int id;

    @SerializedName("object_id")
    private int objectId;

    @SerializedName("object_model")
    private FeedObjectModelType objectModel;

    @SerializedName("group_type")
    private FeedGroupType groupType;

    @SerializedName("published_at")
    private Date publishedAt;

    private String title;

    @SerializedName("photo")
    private String photo;

    private String cta;

    @SerializedName("target_url")
    private String targetURL;

    @SerializedName("target_schema")
    private String targetSchema;

    @SerializedName("schema")
    private String schema;

    private FeedType type;

    private List<String> labels;

    /**
     * The subclasses fix Type so that Gson knows which concrete class to build for this field.
     */
    private Type object;

    /**
     * Starts false; only setAds changes it here.
     */
    private boolean isAds;

    private String token;

    public String getCta() {
        return cta;
    }

    public FeedGroupType getGroupType() {
        return groupType;
    }

    public int getId() {
        return id;
    }

    public List<String> getLabels() {
        return labels;
    }

    public Type getObject() {
        return object;
    }

    public int getObjectId() {
        return objectId;
    }

    public FeedObjectModelType getObjectModel() {
        return objectModel;
    }

    public String getPhoto() {
        return photo;
    }

    public Date getPublishedAt() {
        return publishedAt;
    }

    public String getSchema() {
        return schema;
    }

    public String getTargetSchema() {
        return targetSchema;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public FeedType getType() {
        return type;
    }

    public boolean isAds() {
        return isAds;
    }

    /**
     * Returns true only when the object is a Job with exactly one photo whose URL contains .gif or
     * .webp anywhere. For example, a single photo a.webp?x=1 returns true, while two gif photos
     * return false.
     */
    public boolean isGif() {
        // instanceof is false for null, so a feed without an object returns false.
        if (getObject() instanceof Job) {
            Job theJob = ((Job) getObject());
            if (theJob.getPhotos() != null && theJob.getPhotos().size() == 1 && (theJob.getPhotos().get(0).contains(".gif") || theJob.getPhotos().get(0).contains(".webp"))) {
                return true;
            }
        }
        return false;
    }

    public boolean isGroupItem() {
        // A null type yields false.
        return type != null && type == FeedType.GROUP;
    }

    public void setAds(boolean ads) {
        isAds = ads;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public void setGroupType(FeedGroupType groupType) {
        this.groupType = groupType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setObject(Type object) {
        this.object = object;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setObjectModel(FeedObjectModelType objectModel) {
        this.objectModel = objectModel;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setTargetSchema(String targetSchema) {
        this.targetSchema = targetSchema;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(FeedType type) {
        this.type = type;
    }
}
