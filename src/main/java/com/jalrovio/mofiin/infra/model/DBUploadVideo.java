/*
 * Serializable record of a video queued for upload, keeping a local id, status, priority, sort
 * order and creation time next to the upload fields. The file-based constructor fills it from a
 * recorded video: localStatus starts at 1, createdTime is the current epoch time in milliseconds,
 * and url is the path of the File that FileUtils.newVideoFile returns. toUploadVideo maps the
 * record to an UploadVideo view model for display, rebuilding the Date from createdTime.
 * toUploadVideoParam maps it to the request parameters, where storageLocation comes only from
 * setStorageLocation.
 */
package com.jalrovio.mofiin.infra.model;

import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.param.UploadVideoParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.utils.FileUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class DBUploadVideo implements Serializable {
    private long localId;
    private String title;
    private String description;
    private int categoryId;
    private String localPath;
    private String thumb;
    private int localStatus;
    private String tags;
    /**
     * Milliseconds since the epoch; toUploadVideo turns it back into a Date, so the default 0
     * would show as the epoch start.
     */
    private long createdTime;
    private String categoryName;
    private long duration;
    private int priority;
    private String url;
    private String storageLocation;
    private int sortOrder;

    public DBUploadVideo() {
    }

    /**
     * localPath comes from the given File, while url is a separate path from
     * FileUtils.newVideoFile. MApplication.getInstance() must already be available, because its
     * application context is passed to obtain that file.
     */
    public DBUploadVideo(File localPathVideo,String thumb, String title, String description,int categoryId,String categoryName,String tags,long duration) {
        this.localPath = localPathVideo.getPath();
        this.localStatus = 1;
        this.title = title;
        this.description = description;
        this.categoryId = categoryId;
        this.thumb = thumb;
        this.tags = tags;
        this.createdTime = new Date().getTime();
        this.categoryName = categoryName;
        this.duration = duration;
        this.url = FileUtils.newVideoFile(MApplication.getInstance().getApplicationContext()).getPath();
    }

    /**
     * Copies only title, description, thumb, category id and name, url, created date, local
     * status, local id and duration into a new UploadVideo; duration and category name are read
     * through their getters.
     */
    public UploadVideo toUploadVideo(){
        UploadVideo uploadVideo = new UploadVideo();
        uploadVideo.setTitle(title);
        uploadVideo.setDescription(description);
        uploadVideo.setThumb(thumb);
        uploadVideo.setCategoryId(categoryId);
        uploadVideo.setUrl(url);
        uploadVideo.setCreatedAt(new Date(createdTime));
        uploadVideo.setCategoryName(getCategoryName());
        uploadVideo.setLocalStatus(localStatus);
        uploadVideo.setLocalId(localId);
        uploadVideo.setDuration(getDuration());
        return uploadVideo;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setLocalId(long id) {
        this.localId = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds the request from title, category id, tags, description, storage location and
     * duration; storageLocation is null unless setStorageLocation was called first, since neither
     * constructor sets it.
     */
    public UploadVideoParam toUploadVideoParam() {
        UploadVideoParam uploadVideoParam = new UploadVideoParam();
        uploadVideoParam.setTitle(title);
        uploadVideoParam.setCategoryId(categoryId);
        uploadVideoParam.setTags(tags);
        uploadVideoParam.setDescription(description);
        uploadVideoParam.setStorageLocation(storageLocation);
        uploadVideoParam.setDuration(getDuration());


        return uploadVideoParam;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPriority() {
        return priority;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getLocalId() {
        return localId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getDescription() {
        return description;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }

    public String getThumb() {
        return thumb;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTags() {
        return tags;
    }

    public String getUrl() {
        return url;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getDuration() {
        return duration;
    }

    public int getSortOrder() {
        return sortOrder;
    }

}
