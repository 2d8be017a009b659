/*
 * Backs the create and edit upload screen. readArguments pulls the video path, category, existing
 * video, edit flag and duration from the intent extras and tells the view what to show. In create
 * mode, submit validates the title, saves the thumbnail bitmap to a new file, compresses it,
 * inserts a DBUploadVideo through UploadVideoManager and starts the upload service. In edit mode
 * it sends the new title and tags to the server. Either path notifies EventCenter and closes the
 * screen on success, and playVideo plays a local file or shows why it can't.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.request.VideoService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.param.EditVideoParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import io.reactivex.ObservableSource;

import java.io.File;
import java.util.Date;
import java.util.List;

public class UploadVideoPresenter extends BasePresenter<UploadVideoView> {
    /**
     * The existing video passed under "video"; edit mode uses its id for the request and its url
     * for playback.
     */
    protected UploadVideo uploadVideo;
    private boolean isUpdate;

    protected int categoryId;
    protected String categoryName;

    /**
     * Built in saveNewVideo; onVideoSaved fills its local id from the insert result.
     */
    protected DBUploadVideo savedVideo;
    protected long videoTime;
    protected VideoService editApi = new VideoService();
    protected String videoPath;

    /**
     * Must run after the view is attached, since it calls back into it. extras must be non-null;
     * missing keys fall back to 0, false or null.
     */
    public void readArguments(Bundle extras) {
        videoPath = extras.getString("VIDEO_PATH");
        categoryId = extras.getInt("CATEGORY_ID", 0);
        categoryName = extras.getString("CATEGORY_NAME");
        uploadVideo = (UploadVideo) extras.getSerializable("video");
        isUpdate = extras.getBoolean("IS_UPDATE", false);
        videoTime = extras.getLong("VIDEO_TIME", 0L);
        if(uploadVideo != null) {
            view.showVideo(uploadVideo);
        }
        // Create mode needs VIDEO_PATH, because saveNewVideo and playVideo both build a File from
        // it.
        if(videoPath != null) {
            view.loadThumbnail(videoPath);
        }
        if (isUpdate) {
            view.showUpdateMode();
        } else {
            view.showCreateMode();
        }
    }

    public void submit(String title, String tags, Bitmap thumbBitmap) {
        // Only the title is checked, so tags may be empty.
        if (!validateTitle(title, tags)) {
            return;
        }
        view.showLoading();
        if (!isUpdate) {
            // Create chain: the bitmap is written to a fresh thumb path, that file is compressed
            // in place, and the row is inserted. A failure at any stage ends in onSaveError.
            disposables.add(ImageUtils.saveBitmapAsync(FileUtils.newThumbPath(MApplication.getInstance()), thumbBitmap)
                    .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<File, ObservableSource>) file -> compressThumb(file)))
                    .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<File, ObservableSource>) file -> saveNewVideo(title, tags, file)))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.Consumer<List>) savedList -> onVideoSaved(savedList),
                            (io.reactivex.functions.Consumer<Throwable>) error -> onSaveError(error)));
        } else {
            // The edit sends only the title, trimmed as it was validated, and the tags as given.
            EditVideoParam param = new EditVideoParam();
            param.setTitle(title.trim());
            param.setTags(tags);
            disposables.add(editApi.editVideo(param, uploadVideo.getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.Consumer<BaseResponse<UploadVideo>>) response -> onEditResponse(response),
                            (io.reactivex.functions.Consumer<Throwable>) error -> onEditError(error)));
        }
    }

    private static ObservableSource compressThumb(File file) throws Exception {
        // Source and destination are the same path, so the compressed image overwrites the saved
        // one.
        return ImageUtils.compressImageAsync(file.getAbsolutePath(), file.getAbsolutePath(), 800);
    }

    private ObservableSource saveNewVideo(String title, String tags, File file) throws Exception {
        // The description is left empty, and the tags keep the text form produced by the fragment.
        savedVideo = new DBUploadVideo(new File(videoPath), file.getPath(), title, "", categoryId, categoryName, tags, videoTime);
        return UploadVideoManager.getInstance().saveVideo(savedVideo);
    }

    public void playVideo() {
        // Edit mode plays only a local file still on disk and shows a dialog for external links or
        // missing files. Create mode plays videoPath without checking that it exists.
        if (isUpdate) {
            if (uploadVideo != null) {
                if (!uploadVideo.isExternalVideoLink()) {
                    File videoFile = new File(uploadVideo.getUrl());
                    if (videoFile.exists()) {
                        view.playVideo(videoFile);
                    } else {
                        view.showFileNotFound();
                    }
                } else {
                    view.showOnlineVideoUnsupported();
                }
            }
        } else {
            view.playVideo(new File(videoPath));
        }
    }

    private void onVideoSaved(List savedList) throws Exception {
        // An empty id list leaves the row's local id unset, but the event, service start and
        // session updates still run.
        if (savedList.size() > 0) {
            savedVideo.setLocalId((long) savedList.get(0));
        }
        EventCenter.getInstance().notifyListeners(EventCenter.UPLOAD_VIDEO_CREATED, new Object[]{savedVideo.toUploadVideo()});
        UploadVideoManager.getInstance().startUploadService();
        // Raises the session's upload count by one and records the current time in epoch
        // milliseconds as the last upload time.
        SessionStore.setCurrentUploadVideoTime(SessionStore.getCurrentUploadVideoTime() + 1);
        SessionStore.setLastUploadVideoTime(new Date().getTime());

        view.hideLoading();
        view.finishWithResult();
    }

    private void onSaveError(Throwable error) throws Exception {
        view.hideLoading();
        view.showMessage(MApplication.getInstance().getApplicationContext().getString(R.string.unknown_error));
    }

    private void onEditResponse(BaseResponse response) throws Exception {
        view.hideLoading();
        // A non-ok response goes to the base class's handleResponse, and the screen stays open
        // with loading hidden.
        if (response.isOk()) {
            EventCenter.getInstance().notifyListeners(EventCenter.UPLOAD_VIDEO_EDITED, new Object[]{response.getData()});
            view.finishWithResult();
        } else {
            handleResponse(response);
        }
    }

    private void onEditError(Throwable error) throws Exception {
        view.hideLoading();
        handleError(error);
    }

    protected boolean validateTitle(String title, String tags) {
        Context context = MApplication.getInstance().getApplicationContext();
        // Because of trim(), a title made only of spaces is rejected.
        if (TextUtils.isEmpty(title.trim())) {
            view.showMessage(context.getString(R.string.empty_video_title));
            return false;
        }
        return true;
    }
}
