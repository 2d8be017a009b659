/*
 * Holds one pending photo upload as a Serializable record: its photo paths, title, score, status,
 * hashtags and an uploaded flag. It turns that record into an UploadPhotoParam for the request, or
 * into text for display. The four-argument constructor starts status at 1, and any other value
 * arrives through setStatus. Hashtags are joined in two ways: trimmed and comma-separated by
 * toUploadPhotoParam, and space-separated for display by getHashtagsText.
 */
package com.jalrovio.mofiin.infra.model;

import com.jalrovio.mofiin.api.viewmodel.param.UploadPhotoParam;

import java.io.Serializable;
import java.util.ArrayList;

public class DBUploadPhoto implements Serializable {
    private long localId;
    private float score;
    private int status;
    private String title;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private boolean uploaded;

    private ArrayList<String> hashtags = new ArrayList<>();

    public DBUploadPhoto() {
    }

    /**
     * The given lists are kept as they are, so a null hashtags list stays null; both join methods
     * turn null into the empty string.
     */
    public DBUploadPhoto(ArrayList<String> photoPaths, String title,
                         float score, ArrayList<String> hashtags) {
        this.photoPaths = photoPaths;
        this.status = 1;
        this.title = title;
        this.score = score;
        this.hashtags = hashtags;
    }

    public UploadPhotoParam toUploadPhotoParam() {
        UploadPhotoParam uploadPhotoParam = new UploadPhotoParam();
        uploadPhotoParam.setTitle(title);

        // Hashtags are sent as one comma-separated string
        StringBuilder param = new StringBuilder();
        // Example: [" a", "b "] becomes "a,b". Each entry is trimmed and a comma follows all but
        // the last, so there is no trailing comma; an empty or null list gives the empty string.
        if (hashtags != null && hashtags.size() > 0) {
            for (int i = 0; i < hashtags.size(); i++) {
                String hashtag = hashtags.get(i);
                param.append(i == hashtags.size() - 1 ? hashtag.trim() : hashtag.trim() + ",");
            }
        }
        uploadPhotoParam.setHashtags(param.toString());
        return uploadPhotoParam;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPhotoPaths(ArrayList<String> photoPaths) {
        this.photoPaths = photoPaths;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }

    public int getStatus() {
        return status;
    }

    public void setHashtags(ArrayList<String> hashtags) {
        this.hashtags = hashtags;
    }

    public long getLocalId() {
        return localId;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getPhotoPaths() {
        return photoPaths;
    }

    public float getScore() {
        return score;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public ArrayList<String> getHashtags() {
        return hashtags;
    }

    /**
     * Each tag, untrimmed, is followed by two spaces, so ["a", "b"] gives "a  b  " with a trailing
     * pair of spaces; null and empty lists both return the empty string.
     */
    public String getHashtagsText(){
        if(hashtags == null) {
            return "";
        } else if (hashtags.size() > 0) {
            StringBuilder param = new StringBuilder();
            for (String hashtag : hashtags) {
                param.append( hashtag + "  ");
            }
            return param.toString();
        }
        return "";
    }
}
