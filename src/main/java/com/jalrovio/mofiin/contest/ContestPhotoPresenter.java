/*
 * Saves a contest video entry locally and hands it to the background uploader. submit saves the
 * thumbnail bitmap to a new file, compresses that file in place, copies the chosen video to a new
 * app file and stores a DBUploadVideo record. Once its id comes back on the main thread, it
 * broadcasts SUBMIT_CONTEST_VIDEO, starts the upload service and closes the screen. readArguments
 * must run first so that contest is set.
 */
package com.jalrovio.mofiin.contest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.uploadvideo.UploadVideoManager;
import com.jalrovio.mofiin.uploadvideo.UploadVideoPresenter;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class ContestPhotoPresenter extends UploadVideoPresenter {
    protected Contest contest;

    @Override
    public void readArguments(Bundle bundle) {
        // The bundle must hold the contest; saveNewVideo and onVideoSaved both read its id.
        contest = (Contest) bundle.getSerializable("CONTEST");
        super.readArguments(bundle);
    }

    @Override
    public void submit(String title, String tags, Bitmap thumbnail) {
        // An invalid title or tags stop here, before loading is shown.
        if (!validateTitle(title, tags)) {
            return;
        }

        view.showLoading();
        Disposable subscription = ImageUtils.saveBitmapAsync(FileUtils.newThumbPath(MApplication.getInstance()), thumbnail)
                .flatMap(compressedThumb -> compressThumb(compressedThumb))
                .flatMap(thumbFile -> saveNewVideo(title, tags, thumbFile))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videoIds -> onVideoSaved(videoIds), throwable -> onEditError(throwable));

        disposables.add(subscription);
    }

    private static io.reactivex.ObservableSource<File> compressThumb(File compressedThumb) throws Exception {
        // Source and target are the same path, so the compressed image replaces the saved
        // thumbnail.
        return ImageUtils.compressImageAsync(compressedThumb.getAbsolutePath(), compressedThumb.getAbsolutePath(), 800);
    }

    private io.reactivex.ObservableSource<List<Long>> saveNewVideo(String title, String tags, File thumbFile) throws Exception {
        File videoCopy = FileUtils.newVideoFile(MApplication.getInstance().getApplicationContext());
        // The upload works from a copy in the app's own storage, not from the picked path;
        // videoPath, categoryId, categoryName and videoTime are inherited from
        // UploadVideoPresenter.
        FileUtils.copyFile(new File(videoPath), videoCopy);

        savedVideo = new DBUploadVideo(
                new File(videoCopy.getAbsolutePath())
                , thumbFile.getPath()
                , title
                , ""
                , categoryId
                , categoryName
                , tags
                , videoTime);
        // The contest id goes into the sort order field, which ties the stored upload to its
        // contest.
        savedVideo.setSortOrder(contest.getId());
        return UploadVideoManager.getInstance().saveVideo(savedVideo);
    }

    private void onVideoSaved(List<Long> videoIds) throws Exception {
        // With an empty id list, the record keeps whatever local id it had before saving.
        if (videoIds.size() > 0) {
            savedVideo.setLocalId(videoIds.get(0));
        }

        Intent intent = new Intent("SUBMIT_CONTEST_VIDEO");
        // Listeners receive the saved video with its local id and the contest id before the upload
        // service is started.
        intent.putExtra("video", savedVideo.toUploadVideo());
        intent.putExtra("CONTEST_ID", contest.getId());
        LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);

        UploadVideoManager.getInstance().startUploadService();
        view.hideLoading();
        view.finishWithResult();
    }

    private void onEditError(Throwable throwable) throws Exception {
        view.hideLoading();
        // Any failure in the chain shows the same generic message, without the throwable's
        // details.
        view.showMessage(MApplication.getInstance().getApplicationContext().getString(R.string.unknown_error));
    }
}
