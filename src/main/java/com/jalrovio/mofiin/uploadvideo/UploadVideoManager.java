/*
 * Process-wide entry point for locally stored uploads, backed by UploadVideoStore. It saves new
 * videos, streams the first pending video, changes a video's local status and persists it, and
 * starts UploadService when that is not already running. Status changes can also broadcast a local
 * VIDEO_UPDATE_STATUS_CHANGE intent carrying the video and its new status. The by-id path loads
 * the row, sets and saves the status, broadcasts, then tells an optional listener. The direct path
 * sets the status, starts the save and broadcasts at once, without waiting for the save to finish.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.infra.repository.UploadVideoStore;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class UploadVideoManager {
    /**
     * Overwritten by every status update, so it refers only to the most recent one.
     */
    private Disposable subscription;
    /**
     * Read first without the lock; the second check inside the lock stops two threads from each
     * creating an instance.
     */
    private static UploadVideoManager instance;
    private UploadVideoStore repository = new UploadVideoStore();

    public static UploadVideoManager getInstance() {
        if (instance == null) {
            synchronized (UploadVideoManager.class) {
                if (instance == null) {
                    instance = new UploadVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Emits the row ids from the insert; UploadVideoPresenter takes the first one as the local id.
     */
    public Observable<List<Long>> saveVideo(DBUploadVideo video) {
        return repository.observeInsertVideo(video);
    }

    public interface StatusListener {
        void onStatusChanged();
    }

    /**
     * Only the first pending video of each list the store emits goes downstream.
     */
    public Observable<DBUploadVideo> observeVideos() {
        return repository.observePendingVideos()
                .map(uploadVideos -> firstVideo(uploadVideos));
    }

    /**
     * Picks index 0, so which video comes first depends on the store's query order.
     */
    private static DBUploadVideo firstVideo(List videos) throws Exception {
        if (videos != null && videos.size() > 0) {
            return (DBUploadVideo) videos.get(0);
        }
        return null;
    }

    /**
     * Runs inside the flatMap. The status is set on the loaded row and the broadcast goes out
     * before the save, then the save stream replaces the loaded one.
     */
    private ObservableSource applyStatus(int status, boolean notifyStatusChange, DBUploadVideo video) throws Exception {
        video.setLocalStatus(status);
        if (notifyStatusChange) {
            // Receivers registered with LocalBroadcastManager for this action get the video as an
            // UploadVideo under "video" and the status int under "VIDEO_STATUS"; both status paths
            // use these keys.
            Intent intent = new Intent("VIDEO_UPDATE_STATUS_CHANGE");
            intent.putExtra("video", video.toUploadVideo());
            intent.putExtra("VIDEO_STATUS", video.getLocalStatus());
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        }
        return repository.observeSaveVideo(video);
    }

    public void updateStatusById(long id, int status, StatusListener listener) {
        updateStatusByIdNotify(id, status, true, listener);
    }

    /**
     * take(1) ends after the first saved row, so the listener fires at most once even if the store
     * keeps emitting; on failure the listener is not called.
     */
    public void updateStatusByIdNotify(long id, int status, boolean notifyStatusChange, StatusListener listener) {
        subscription = repository.observeVideo(id)
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<DBUploadVideo, ObservableSource>) video -> applyStatus(status, notifyStatusChange, video)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe((io.reactivex.functions.Consumer<DBUploadVideo>) video -> notifyStatusChanged(listener, video),
                        (io.reactivex.functions.Consumer<Throwable>) error -> onError(error));
    }

    private void notifyStatusChanged(StatusListener listener, DBUploadVideo video) throws Exception {
        // The listener may be null, and the saved video is not passed to it.
        if (listener != null) {
            listener.onStatusChanged();
        }
    }

    private void onError(Throwable error) throws Exception {
    }


    public void setStatus(DBUploadVideo video, int status) {
        setStatusNotify(video, status, true);
    }

    public void setStatusNotify(DBUploadVideo video, int status, boolean notifyStatusChange) {
        // The status is set on the caller's object before the save, so the caller sees the change
        // immediately.
        video.setLocalStatus(status);
        subscription = repository.observeSaveVideo(video)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(this::onSaved,
                        this::onSaveError);
        // This broadcast is sent right after the save is subscribed on the io scheduler, so a
        // receiver may run before the row is written.
        if (notifyStatusChange) {
            Intent intent = new Intent("VIDEO_UPDATE_STATUS_CHANGE");
            intent.putExtra("video", video.toUploadVideo());
            intent.putExtra("VIDEO_STATUS", video.getLocalStatus());
            LocalBroadcastManager.getInstance(MApplication.getInstance()).sendBroadcast(intent);
        }
    }

    private void onSaveError(Throwable error) throws Exception {
    }

    private void onSaved(DBUploadVideo savedVideo) throws Exception {
    }

    public void startUploadService() {
        // Skips the start while the service is running; calling startService on a running service
        // would deliver another onStartCommand.
        if (!MApplication.getInstance().isServiceRunning(UploadService.class)) {
            Intent intent = new Intent(MApplication.getInstance(), UploadService.class);
            MApplication.getInstance().startService(intent);
        }
    }
}
