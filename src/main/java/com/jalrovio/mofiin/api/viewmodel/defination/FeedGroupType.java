/*
 * Feed row groups, each tied by Gson to a JSON value with the group_ prefix.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * Group of a feed row; toString gives the JSON value, also used as the type of GET
 * /feeds/groups/{type}.
 */
public enum FeedGroupType {
    @SerializedName("group_topic")
    GROUP_TOPIC,
    @SerializedName("group_category")
    GROUP_CATEGORY,
    @SerializedName("group_news")
    GROUP_NEWS,
    @SerializedName("group_video")
    GROUP_VIDEO,
    @SerializedName("group_game")
    GROUP_GAME,
    @SerializedName("group_video_editor_pick")
    GROUP_VIDEO_EDITOR_PICK;

    @Override
    public String toString() {
        try {
            // Reflection finds the enum field named after this constant and reads its
            // SerializedName, so GROUP_VIDEO_EDITOR_PICK gives group_video_editor_pick; every
            // constant must keep the annotation, since getAnnotation returns null without it.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
