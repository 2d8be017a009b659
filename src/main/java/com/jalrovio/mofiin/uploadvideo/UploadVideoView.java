/*
 * Callbacks UploadVideoPresenter uses to fill the form, choose create or update mode, load the
 * thumbnail, play a local file, show playback dialogs and close.
 */
package com.jalrovio.mofiin.uploadvideo;

import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.base.BaseView;

import java.io.File;

public interface UploadVideoView extends BaseView {
    void showVideo(UploadVideo video);
    void playVideo(File videoFile);
    void showCreateMode();
    void showUpdateMode();
    void loadThumbnail(String videoPath);
    void finishWithResult();
    void showOnlineVideoUnsupported();
    void showFileNotFound();
}
