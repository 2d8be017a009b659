/*
 * Extra callbacks the presenter uses to add or remove list rows and to check whether the list is
 * empty.
 */
package com.jalrovio.mofiin.uploadvideo.videolist;

import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.base.BaseView;

public interface VideoListView extends BaseView {
    void addVideo(UploadVideo video);
    boolean isEmpty();
    void removeVideo(UploadVideo video);
}
