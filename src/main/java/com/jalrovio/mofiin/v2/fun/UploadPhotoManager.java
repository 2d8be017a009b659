/*
 * Coordinates photo upload records between UploadPhotoStore and the rest of the app through one
 * shared instance. A status change sets the status on a photo, saves it on the io scheduler, and
 * sends a local "PHOTO_UPDATE_STATUS_CHANGE" broadcast carrying the photo and its new status.
 * loadFirstPhoto feeds UploadPhotoService, and startUploadService launches that service when it is
 * not already running. Each asynchronous call stores its subscription in the single disposable
 * field, replacing the previous one.
 */
package com.jalrovio.mofiin.v2.fun;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.infra.repository.UploadPhotoStore;
import com.jalrovio.mofiin.uploadvideo.UploadVideoManager;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class UploadPhotoManager {
    private UploadPhotoStore repository = new UploadPhotoStore();

    private static UploadPhotoManager instance;

    /**
     * Lazy singleton: the second null check inside the lock stops two threads that both saw null
     * from creating two managers.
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

    private io.reactivex.disposables.Disposable disposable;

    public Observable<List<Long>> insertPhoto(DBUploadPhoto photo) {
        return repository.observeInsertPhoto(photo);
    }

    public void updateStatus(long id, int status, UploadVideoManager.StatusListener listener) {
        updateStatusWithFlag(id, status, true, listener);
    }

    /**
     * Loads the photo by id, lets applyStatus set the status and save it, and keeps only the first
     * result through take(1). The listener is then called on the main thread. When changeState is
     * false, the photo is saved without a broadcast.
     */
    public void updateStatusWithFlag(long id, int status, boolean changeState, UploadVideoManager.StatusListener listener) {
        disposable = repository.observePhoto(id)
                .flatMap((Function) ((Function<DBUploadPhoto, ObservableSource>) photo -> applyStatus(status, changeState, photo)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe((io.reactivex.functions.Consumer<DBUploadPhoto>) photo -> this.notifyListener(listener, photo),
                        (io.reactivex.functions.Consumer<Throwable>) this::onUpdateError);
    }

    private void notifyListener(UploadVideoManager.StatusListener listener, DBUploadPhoto photo) throws Exception {
        if (listener != null) {
            listener.onStatusChanged();
        }

        // take(1) ends the subscription after the first result
    }

    private void onUpdateError(Throwable e) throws Exception {
    }

    /**
     * The broadcast is sent before the save is subscribed, so receivers see the new status even if
     * the save later fails.
     */
    private ObservableSource applyStatus(int status, boolean changeState, DBUploadPhoto photo) throws Exception {
        photo.setStatus(status);

        if (changeState) {
            Intent intent = new Intent("PHOTO_UPDATE_STATUS_CHANGE");
            intent.putExtra("PHOTO", photo);
            intent.putExtra("PHOTO_STATUS", photo.getStatus());
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        }

        return repository.observeSavePhoto(photo);
    }

    public void setStatus(DBUploadPhoto photo, int status) {
        photo.setStatus(status);

        disposable = repository.observeSavePhoto(photo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(this::onStatusSaved,
                        this::onStatusError);

        // Sent right after subscribing, without waiting for the io-thread save, so receivers
        // cannot assume the row is already written.
        Intent intent = new Intent("PHOTO_UPDATE_STATUS_CHANGE");
        intent.putExtra("PHOTO_STATUS", status);
        intent.putExtra("PHOTO", photo);
        LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
    }

    private void onStatusError(Throwable e) throws Exception {
    }

    private void onStatusSaved(DBUploadPhoto photo) throws Exception {
    }

    /**
     * The check avoids a second startService, which would deliver another onStartCommand to a
     * running service.
     */
    public void startUploadService() {
        if (!MApplication.getInstance().isServiceRunning(UploadPhotoService.class)) {
            Intent intent = new Intent(MApplication.getInstance(), UploadPhotoService.class);
            MApplication.getInstance().startService(intent);
        }
    }

    /**
     * Emits the head of the pending list. In RxJava 2, a null returned from map becomes a
     * NullPointerException error, so an empty or null list reaches subscribers as onError rather
     * than as a null item.
     */
    public Observable<DBUploadPhoto> loadFirstPhoto() {
        return repository.observePendingPhotos()
                .map(UploadPhotoManager::firstPhoto);
    }

    private static DBUploadPhoto firstPhoto(List<DBUploadPhoto> photos) throws Exception {
        if (photos != null && photos.size() > 0) {
            return photos.get(0);
        }

        return null;
    }

    /**
     * Persists the photo through observeUpdatePhoto on the io scheduler. The result and any error
     * arrive on the main thread, and neither starts further work here.
     */
    public void deletePhoto(DBUploadPhoto photo) {
        disposable = repository.observeUpdatePhoto(photo)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(this::onDeleted,
                        this::onDeleteError);
    }

    private void onDeleteError(Throwable e) throws Exception {
    }

    private void onDeleted(DBUploadPhoto photo) throws Exception {
    }
}
