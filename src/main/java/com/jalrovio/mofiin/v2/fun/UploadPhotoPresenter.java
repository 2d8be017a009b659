/*
 * Validates an upload form and turns the chosen image paths, title and tags into a DBUploadPhoto
 * stored as pending. upload builds the record and inserts it on the io scheduler, then reads the
 * row back by its first id. On the main thread it starts UploadPhotoService, posts
 * UPLOAD_PHOTO_CREATED through EventCenter and finishes the view. A failure anywhere in the chain
 * shows the unknown-error message instead.
 */
package com.jalrovio.mofiin.v2.fun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.infra.repository.UploadPhotoStore;
import com.jalrovio.mofiin.utils.ImageUtils;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoPresenter extends BasePresenter<UploadPhotoView> {
    /**
     * Nothing is stored when validation fails, because validateInput has already shown the reason.
     * The subscription is added to the base presenter's disposables.
     */
    public void upload(List<String> files, String title, ArrayList<String> tags) {
        if (validateInput(files, title, tags)) {
            disposables.add(Observable.just(files)
                    .map(paths -> {
                        return buildPhoto(files, title, tags, paths);
                    })
                    .flatMap((Function) ((Function<DBUploadPhoto, ObservableSource>) UploadPhotoPresenter::savePhoto))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap((Function) ((Function<List, ObservableSource>) ids -> {
                        return loadPhotoById(ids);
                    }))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((io.reactivex.functions.Consumer<DBUploadPhoto>) this::onUploadSuccess,
                            (io.reactivex.functions.Consumer<Throwable>) this::onUploadError));
        }
    }

    /**
     * Only the first path is decoded, and only to compute the width-to-height ratio stored with
     * the photo; all paths are stored unchanged. files must be an ArrayList because of the cast
     * below; otherwise the ClassCastException reaches onUploadError.
     */
    private static DBUploadPhoto buildPhoto(List<String> files, String title, ArrayList<String> tags, List<String> paths) throws Exception{
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // The first pass reads only the bounds, so calculateInSampleSize can pick a downscale
        // factor toward 600 by 600 before any pixels are loaded.
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files.get(0), bmOptions);
        bmOptions.inSampleSize = ImageUtils.calculateInSampleSize(bmOptions, 600, 600);
        bmOptions.inJustDecodeBounds = false;
        Bitmap originalBitmap = BitmapFactory.decodeFile(files.get(0), bmOptions);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        originalBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeStream(bais);
        // Stays 1 when the EXIF data cannot be read, because the IOException skips the ratio line.
        float ratio = 1;
        try {
            ExifInterface exif = new ExifInterface(files.get(0));
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = ImageUtils.rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = ImageUtils.rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = ImageUtils.rotateBitmap(bitmap, 270);
                    break;
            }

            // Measured on the bitmap after any rotation; for example, a 600 by 400 result gives
            // 1.5.
            ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        } catch (IOException e) {
            com.crashlytics.android.Crashlytics.log("Error when correct image rotation");
        }

        return new DBUploadPhoto((ArrayList<String>) files, title, ratio, tags);
    }

    /**
     * The insert reports a list of row ids, and only the first one is used to load the saved photo
     * back.
     */
    private static ObservableSource loadPhotoById(List<Long> ids) throws Exception {
        return new UploadPhotoStore().observePhoto(ids.get(0));
    }

    private static ObservableSource savePhoto(DBUploadPhoto photo) throws Exception {
        return UploadPhotoManager.getInstance().insertPhoto(photo);
    }

    private void onUploadSuccess(DBUploadPhoto photo) throws Exception {
        UploadPhotoManager.getInstance().startUploadService();
        EventCenter.getInstance().notifyListeners(EventCenter.UPLOAD_PHOTO_CREATED, photo);
        view.finish();
    }

    private void onUploadError(Throwable throwable) throws Exception {
        view.showMessage(MApplication.getInstance().getApplicationContext().getString(R.string.unknown_error));
    }

    /**
     * The title is checked before the files, so when both are missing only the title message
     * appears. files must not be null.
     */
    private boolean validateInput(List<String> files, String title, ArrayList<String> tags) {
        Context appContext = MApplication.getInstance().getApplicationContext();

        if (TextUtils.isEmpty(title)) {
            view.showMessage(appContext.getString(R.string.please_input_title));
            return false;
        }

        if (files.size() == 0) {
            view.showMessage(appContext.getString(R.string.please_select_an_image));
            return false;
        }

        return true;
    }
}
