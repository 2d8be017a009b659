/*
 * Game model that Gson fills from the API and that can also be filled field by field through its
 * setters. The download state is kept in localStatus, an int that takes one of the five constants.
 * It has no @SerializedName, but Gson still reads and writes it under the key localStatus like any
 * other field.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Game from the API, also stored in the Game table (infra/dao/GameDaoImpl), one column per field
 * in this order. localStatus is kept on the device only.
 */
public class Game extends BaseModel {
    /**
     * Values of localStatus, the download state of the game package on this device.
     */
    public static final int NONE = 0;
    /**
     * The states are plain ints, not an enum, so setLocalStatus accepts any int, and only 0 to 4
     * match a constant here.
     */
    public static final int DOWNLOADING = 1;
    public static final int DOWNLOADED = 2;
    public static final int UNZIPPED = 3;
    public static final int ERROR = 4;

    private String version;

    private String slug;

    /**
     * Read from play_count and 0 when that key is absent.
     */
    @SerializedName("play_count")
    private int playCount;

    private String name;

    private int id;

    private String icon;

    private String description;

    private String url;

    @SerializedName("ad_type")
    private String adType;

    @SerializedName("shareable_url")
    private String shareURL;

    private int rating;

    @SerializedName("package_game")
    private String packageGame;

    /**
     * Stays 0, NONE, when the JSON has no localStatus key, because Gson then leaves the int at its
     * default.
     */
    private int localStatus;

    public String getAdType() {
        return adType;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public String getName() {
        return name;
    }

    public String getPackageGame() {
        return packageGame;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getRating() {
        return rating;
    }

    public String getShareURL() {
        return shareURL;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Every field has a setter, so a Game can be built without Gson, one value at a time.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageGame(String packageGame) {
        this.packageGame = packageGame;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setShareURL(String shareURL) {
        this.shareURL = shareURL;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
