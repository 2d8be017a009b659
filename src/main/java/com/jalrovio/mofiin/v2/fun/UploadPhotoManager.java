package com.jalrovio.mofiin.v2.fun;

import android.content.Intent;
import android.support.v4.content.g;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.infra.repository.UploadPhotoStore;
import com.jalrovio.mofiin.uploadvideo.UploadVideoManager;

import io.reactivex.b.e;
import io.reactivex.e_2;
import io.reactivex.h;

import java.util.List;

/**
 * Shared entry point for queued photo records: insert, status changes, deletion and starting
 * UploadPhotoService.
 */
public class UploadPhotoManager {
    private UploadPhotoStore repository = new UploadPhotoStore();

    private static UploadPhotoManager instance;

    /**
     * Double-checked lock: the second read inside the lock stops two threads from each creating an
     * instance.
     */
    public static UploadPhotoManager getInstance() {
        UploadPhotoManager result = instance;
        if (result == null) {
            synchronized (UploadPhotoManager.class) {
                result = instance;
                if (result == null) {
                    instance = result = new UploadPhotoManager();
                }
            }
        }
        return result;
    }

    private io.reactivex.disposables.b disposable;

    public e_2<List<Long>> insertPhoto(DBUploadPhoto photo) {
        return repository.observeInsertPhoto(photo);
    }

    public void updateStatus(long id, int status, UploadVideoManager.StatusListener listener) {
        updateStatusWithFlag(id, status, true, listener);
    }

    /**
     * Passing changeState false saves the new status without announcing it.
     */
    public void updateStatusWithFlag(long id, int status, boolean changeState, UploadVideoManager.StatusListener listener) {
        disposable = repository.observePhoto(id)
                .a((e) ((e<DBUploadPhoto, h>) photo -> applyStatus(status, changeState, photo)))
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a((io.reactivex.b.d<DBUploadPhoto>) photo -> this.notifyListener(listener, photo),
                        (io.reactivex.b.d<Throwable>) this::onUpdateError);
    }

    private void notifyListener(UploadVideoManager.StatusListener listener, DBUploadPhoto photo) throws Exception {
        if (listener != null) {
            listener.onStatusChanged();
        }

        // release the finished subscription
        disposable.a();
    }

    private void onUpdateError(Throwable e) throws Exception {
        disposable.a();
    }

    /**
     * The status change is announced before the save completes.
     */
    private h applyStatus(int status, boolean changeState, DBUploadPhoto photo) throws Exception {
        photo.setStatus(status);

        if (changeState) {
            Intent intent = new Intent("PHOTO_UPDATE_STATUS_CHANGE");
            intent.putExtra("PHOTO", photo);
            intent.putExtra("PHOTO_STATUS", photo.getStatus());
            g.a(MApplication.getInstance()).a(intent);
        }

        return repository.observeSavePhoto(photo);
    }

    /**
     * The status is set on the passed object at once and announced right away, without waiting for
     * the save to finish.
     */
    public void setStatus(DBUploadPhoto photo, int status) {
        photo.setStatus(status);

        disposable = repository.observeSavePhoto(photo)
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a((io.reactivex.b.d<DBUploadPhoto>) this::onStatusSaved,
                        (io.reactivex.b.d<Throwable>) this::onStatusError);

        Intent intent = new Intent("PHOTO_UPDATE_STATUS_CHANGE");
        intent.putExtra("PHOTO_STATUS", status);
        intent.putExtra("PHOTO", photo);
        g.a(MApplication.getInstance()).a(intent);
    }

    private void onStatusError(Throwable e) throws Exception {
        disposable.a();
    }

    private void onStatusSaved(DBUploadPhoto photo) throws Exception {
        disposable.a();
    }

    /**
     * Skipped while the service runs, so a newly queued photo is picked up by the running queue
     * rather than starting it again.
     */
    public void startUploadService() {
        if (!MApplication.getInstance().isServiceRunning(UploadPhotoService.class)) {
            Intent intent = new Intent(MApplication.getInstance(), UploadPhotoService.class);
            MApplication.getInstance().startService(intent);
        }
    }

    /**
     * Emits the first pending photo, or null when there is none.
     */
    public e_2<DBUploadPhoto> loadFirstPhoto() {
        return repository.observePendingPhotos()
                .b(UploadPhotoManager::firstPhoto);
    }

    private static DBUploadPhoto firstPhoto(List<DBUploadPhoto> photos) throws Exception {
        if (photos != null && photos.size() > 0) {
            return photos.get(0);
        }

        return null;
    }

    public void deletePhoto(DBUploadPhoto photo) {
        disposable = repository.observeUpdatePhoto(photo)
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a((io.reactivex.b.d<DBUploadPhoto>) this::onDeleted,
                        (io.reactivex.b.d<Throwable>) this::onDeleteError);
    }

    private void onDeleteError(Throwable e) throws Exception {
        disposable.a();
    }

    private void onDeleted(DBUploadPhoto photo) throws Exception {
        disposable.a();
    }
}
