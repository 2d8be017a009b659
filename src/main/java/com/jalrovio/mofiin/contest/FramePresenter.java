/*
 * Calls run in order: setup stores the context, handleIntent fills the frame list, setPhoto keeps
 * the photo and frame bitmaps, and saveFrame composes and writes them. Saving runs on an io thread
 * and reports back on the main thread, hiding the loading indicator on both success and error; the
 * subscription goes into disposables so it ends with the presenter.
 */
package com.jalrovio.mofiin.contest;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers the contest's frames and saves the taken photo with the chosen frame drawn over it. The
 * first frame is the "no frame" item.
 */
public class FramePresenter extends BasePresenter<FrameCameraView> {
    private Bitmap photo;
    private Bitmap frame;

    public void setup(Context context) {
        this.context = context;
    }

    /**
     * Reads the CONTEST extra and shows its frames after the "no frame" item.
     */
    public void handleIntent(Intent intent) {
        Contest contest = (Contest) intent.getSerializableExtra("CONTEST");
        List<Object> frames = new ArrayList<>();
        // A drawable id at index 0, added even without a contest, so the list is never empty;
        // contest frames follow as they come.
        frames.add(R.drawable.ic_no_frame);
        if (contest != null && contest.getFrames() != null) {
            frames.addAll(contest.getFrames());
        }
        view.showFrames(frames);
    }

    /**
     * A null frame saves the photo as it is.
     */
    public void setPhoto(Bitmap photo, Bitmap frame) {
        this.photo = photo;
        this.frame = frame;
    }

    /**
     * Draws the frame stretched over the whole photo, saves the result as a new image file and
     * hands its path to the view.
     */
    public void saveFrame() {
        // Without a photo nothing is saved and the view is not told.
        if (photo == null) {
            return;
        }
        // Copied as a mutable ARGB_8888 bitmap so the canvas can draw on it while photo stays
        // unchanged.
        Bitmap framed = photo.copy(Bitmap.Config.ARGB_8888, true);
        if (frame != null) {
            // A null source rect takes the whole frame and scales it to the destination, so a
            // 500x500 frame over a 1080x1920 photo is stretched to 1080x1920 without keeping its
            // aspect ratio.
            new Canvas(framed).drawBitmap(frame, null, new Rect(0, 0, framed.getWidth(), framed.getHeight()), null);
        }
        view.showLoading();
        // The composed bitmap is written to a fresh path from FileUtils.getImagePath off the main
        // thread.
        disposables.add(ImageUtils.saveBitmapAsync(FileUtils.getImagePath(), framed)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> onFrameSaved(file), throwable -> onSaveError(throwable)));
    }

    private void onFrameSaved(File file) {
        view.hideLoading();
        view.finishWithImage(file.getAbsolutePath());
    }

    private void onSaveError(Throwable throwable) {
        view.hideLoading();
        handleError(throwable);
    }
}
