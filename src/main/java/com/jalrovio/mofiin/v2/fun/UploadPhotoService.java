/*
 * Foreground service that works through pending photo uploads one at a time. Each start command
 * shows the ongoing notification and asks UploadPhotoManager for the first pending photo. That
 * photo is compressed if it has not been yet, uploaded with per-file progress sent through
 * EventCenter, and its outcome is recorded before the next pending photo is loaded. The loop ends
 * in stopUpload when loading yields no photo or fails. currentPhoto is the state that every step
 * after loading reads and updates.
 */
package com.jalrovio.mofiin.v2.fun;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ProgressFileRequestBody;
import com.jalrovio.mofiin.api.request.FeedPhotoService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.infra.model.DBUploadPhoto;
import com.jalrovio.mofiin.infra.repository.UploadPhotoStore;
import com.jalrovio.mofiin.uploadvideo.MyVideoActivity;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class UploadPhotoService extends Service {
    private UploadPhotoStore photoRepository;
    private FeedPhotoService uploadApi;
    private io.reactivex.disposables.CompositeDisposable disposable;
    private static UploadPhotoService instance;
    private DBUploadPhoto currentPhoto;
    /**
     * Holds the latest percentage for each file index of currentPhoto. It is cleared for each
     * newly loaded photo, so earlier files do not enter the average.
     */
    private Hashtable<Integer, Integer> progressByIndex = new Hashtable<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        photoRepository = new UploadPhotoStore();
        uploadApi = new FeedPhotoService();
        disposable = new io.reactivex.disposables.CompositeDisposable();

        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;

        super.onDestroy();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        // A photo still held at teardown is set to status 3 through the manager.
        if (currentPhoto != null) {
            UploadPhotoManager.getInstance().setStatus(currentPhoto, 3);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addParentStack(MyVideoActivity.class);
        stackBuilder.addNextIntent(new Intent(getApplicationContext(), MainActivity.class));
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = createNotificationChannel();
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }

        Notification notification = builder
                .setSmallIcon(R.drawable.ic_logo_white)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.upload_photo_notification_message))
                .setContentIntent(pendingIntent).build();

        // Keeps the service in the foreground while uploads run. Tapping the notification opens
        // MainActivity above the parent stack of MyVideoActivity.
        startForeground(1338, notification);

        loadPendingPhoto();

        // START_STICKY lets the system recreate the service after it is killed, and the new start
        // command reloads the pending queue.
        return START_STICKY;
    }

    public void loadPendingPhoto() {
        disposable.add(UploadPhotoManager.getInstance().loadFirstPhoto()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<DBUploadPhoto>) this::onPhotoLoaded,
                        (io.reactivex.functions.Consumer<Throwable>) this::onPhotoError));
    }

    /**
     * loadFirstPhoto reports an empty queue as an error, so this is also how the service stops
     * when nothing is pending.
     */
    private void onPhotoError(Throwable throwable) throws Exception {
        stopUpload();
    }

    private void onPhotoLoaded(DBUploadPhoto photo) throws Exception {
        if (photo != null) {
            currentPhoto = photo;
            progressByIndex.clear();
            startUpload();
        } else {
            stopUpload();
        }
    }

    private void startUpload() {
        // A photo with no paths cannot be sent. It is set to status 3 and the next pending photo
        // is loaded.
        if (currentPhoto.getPhotoPaths() == null || currentPhoto.getPhotoPaths().size() == 0) {
            UploadPhotoManager.getInstance().setStatus(currentPhoto, 3);
            loadPendingPhoto();
            return;
        }

        EventCenter.getInstance().notifyListeners(EventCenter.UPLOAD_PHOTO_PROGRESS, currentPhoto, 2, 0);

        ProgressFileRequestBody.UploadProgressListener listener = new ProgressFileRequestBody.UploadProgressListener() {
            @Override
            public void onProgress(int percentage, int index, int count) {
                // Example: with count 3, files at 100 and 50, and the third not yet reported, the
                // sum is 150 and 150/3 gives 50. Integer division drops any fraction.
                progressByIndex.put(index, percentage);

                // overall progress is the sum of the per-file progress divided by the file count
                int progress = 0;
                for (int value : progressByIndex.values()) {
                    progress += value;
                }
                EventCenter.getInstance().notifyListeners(EventCenter.UPLOAD_PHOTO_PROGRESS, currentPhoto, 2, progress/count);
            }
        };

        // prepareUpload yields the files to send, uploadFiles posts them with the progress
        // listener, and the response is handled on the main thread.
        disposable.add(Observable.just(currentPhoto)
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<DBUploadPhoto, ObservableSource>) this::prepareUpload))
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<List, ObservableSource>) files -> uploadFiles(listener, files)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer<BaseResponse>) this::onUploadResponse,
                        (io.reactivex.functions.Consumer<Throwable>) this::onUploadError));
    }

    /**
     * A failure while preparing or uploading sets status 3 and moves on to the next pending photo.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        UploadPhotoManager.getInstance().setStatus(currentPhoto, 3);
        loadPendingPhoto();
    }

    private ObservableSource uploadFiles(ProgressFileRequestBody.UploadProgressListener listener, List<File> files) throws Exception {
        return uploadApi.uploadFeedPhotos(currentPhoto.toUploadPhotoParam(), files, listener);
    }

    /**
     * When isUploaded is already true, the stored paths are sent as they are. Otherwise the
     * originals are first compressed by ImageUtils with 800 as its size argument.
     */
    private ObservableSource prepareUpload(DBUploadPhoto photo) throws Exception {
        if (currentPhoto.isUploaded()) {
            List<File> files = new ArrayList<>();
            for (String path : currentPhoto.getPhotoPaths()) {
                files.add(new File(path));
            }

            return Observable.just(files);
        }

        return ImageUtils.compressImagesAsync(currentPhoto.getPhotoPaths(), 800)
                .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<List, ObservableSource>) this::uploadPhotos));
    }

    /**
     * Replaces the original paths with those of the compressed files and sets isUploaded before
     * saving, so a later attempt on this photo takes the no-compression branch.
     */
    private ObservableSource uploadPhotos(List<File> files) throws Exception {
        ArrayList<String> photoPaths = new ArrayList<>();
        for (File file : files) {
            photoPaths.add(file.getAbsolutePath());
        }
        currentPhoto.setPhotoPaths(photoPaths);
        currentPhoto.setUploaded(true);

        return photoRepository.observeSavePhoto(currentPhoto)
                .map(photo -> returnFiles(files, photo));
    }

    /**
     * Drops the saved record and passes the compressed files on, so uploadFiles receives files
     * rather than the photo.
     */
    private static List returnFiles(List files, DBUploadPhoto dbUploadPhoto) throws Exception {
        return files;
    }

    private void onUploadResponse(BaseResponse response) throws Exception {
        // On success, receivers get status 4, the photo and the response data under FEED. The
        // record then goes through deletePhoto and the files at its paths are removed. A response
        // that is not ok sets status 3 instead.
        if (response.isOk()) {
            Intent intent = new Intent("PHOTO_UPDATE_STATUS_CHANGE");
            intent.putExtra("PHOTO_STATUS", 4);
            intent.putExtra("PHOTO", currentPhoto);
            intent.putExtra("FEED", (Serializable) response.getData());
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
            UploadPhotoManager.getInstance().deletePhoto(currentPhoto);
            for (String path : currentPhoto.getPhotoPaths()) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } else {
            UploadPhotoManager.getInstance().setStatus(currentPhoto, 3);
        }

        loadPendingPhoto();
    }

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so no subscription
     * made after this point runs.
     */
    private void stopUpload() {
        instance = null;

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        stopForeground(true);
        stopSelf();
    }

    /**
     * Reached only on API 26 and above, where Notification.Builder needs a channel id. Creating a
     * channel with an id that already exists adds no second channel.
     */
    private String createNotificationChannel(){
        NotificationChannel notificationChannel = new NotificationChannel("notify_001",
                "mofiin", NotificationManager.IMPORTANCE_NONE);
        NotificationManager service = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        service.createNotificationChannel(notificationChannel);
        return "notify_001";
    }
}
