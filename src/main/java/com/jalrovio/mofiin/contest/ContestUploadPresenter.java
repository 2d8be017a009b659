/*
 * Submits a photo as a contest entry. readArguments needs an attached view because it loads the
 * thumbnail and switches to create mode. submit then compresses the picked image into a new file
 * and uploads it with the title, tags and contest id. The compressed file is deleted afterward,
 * and on success the presenter broadcasts SUBMIT_CONTEST_PHOTO and closes the screen.
 */
package com.jalrovio.mofiin.contest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.api.request.ContestService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.param.UploadVideoParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.uploadvideo.UploadVideoPresenter;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class ContestUploadPresenter extends UploadVideoPresenter {
    private String imagePath;
    private Contest contest;
    private ContestService repository = new ContestService();

    @Override
    public void readArguments(Bundle bundle) {
        imagePath = bundle.getString("IMAGE_PATH");
        contest = (Contest) bundle.getSerializable("CONTEST");
        // Without an image path, no thumbnail is loaded and imagePath stays null for submit.
        if (imagePath != null) {
            view.loadThumbnail(imagePath);
        }
        view.showCreateMode();
    }

    public void submit(String title, String tags) {
        if (!validateTitle(title, tags)) {
            return;
        }

        view.showLoading();

        UploadVideoParam param = new UploadVideoParam();
        // Only the title is trimmed; the tags are sent as entered.
        param.setTitle(title.trim());
        param.setTags(tags);
        param.setContestId(contest.getId());

        String outPath = FileUtils.getImagePath();

        // Compression writes to outPath and leaves the picked image file in place.
        disposables.add(ImageUtils.compressImageAsync(imagePath, outPath, 1280)
                .flatMap(file -> uploadAndDelete(param, file))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contestResult -> onEditResponse(contestResult), throwable -> onEditError(throwable)));
    }

    private void onEditError(Throwable throwable) throws Exception {
        view.hideLoading();
        handleError(throwable);
    }

    private void onEditResponse(BaseResponse<ContestResult> contestResult) throws Exception {
        view.hideLoading();
        if (contestResult.isOk()){
            Intent intent = new Intent("SUBMIT_CONTEST_PHOTO");
            intent.putExtra("CONTEST_RESULT", contestResult.getData());
            // The contest id in the broadcast comes from the returned result, not from the local
            // contest.
            intent.putExtra("CONTEST_ID", contestResult.getData().getContestId());
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);

            view.finishWithResult();
        } else {
            handleResponse(contestResult);
        }
    }

    private io.reactivex.ObservableSource<BaseResponse<ContestResult>> uploadAndDelete(UploadVideoParam param, File file) throws Exception {
        // The compressed file is deleted once the upload ends, whether it succeeds or fails, so
        // only the picked original remains.
        return repository.uploadContestEntry(param, null, file)
                .doFinally(() -> file.delete())
                .doOnError(throwable -> deleteFile(file, throwable));
    }

    private static void deleteFile(File file, Throwable throwable) throws Exception {
        file.delete();
    }

    @Override
    public void playVideo() {}
}
