/*
 * Three activity counts read by Gson from "watch_video", "read_article" and "complete_job"; the
 * Java field names differ from those keys, so the annotations, not the names, decide the mapping.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class UserView extends BaseModel {
    @SerializedName("watch_video")
    private int videoView;
    @SerializedName("read_article")
    private int articleView;
    @SerializedName("complete_job")
    private int jobView;

    public int getArticleView() {
        return articleView;
    }

    public int getJobView() {
        return jobView;
    }

    public int getVideoView() {
        return videoView;
    }

    public void setArticleView(int articleView) {
        this.articleView = articleView;
    }

    public void setJobView(int jobView) {
        this.jobView = jobView;
    }

    public void setVideoView(int videoView) {
        this.videoView = videoView;
    }
}
