/*
 * Runs as a sticky foreground service that pulls videos from UploadVideoManager and drives each
 * through a chain of asynchronous steps on the io scheduler, with results handled on the main
 * thread. processQueue subscribes to observeVideos, and resumeUpload picks the step from the
 * video's local status. processVideo copies the file, startUpload sends it with the tus client and
 * calls complete_upload, and submitVideo posts the metadata and thumbnail to the regular or
 * contest endpoint. currentVideo, currentAction and uploadUrl are shared across these steps, and
 * each handler that ends a video clears currentVideo and calls processQueue again.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.request.ContestService;
import com.jalrovio.mofiin.api.request.VideoService;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.param.UploadVideoParam;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.contest.ContestDetailActivity;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.utils.FileUtils;
import com.jalrovio.mofiin.v2.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * Uploads queued videos one at a time: uploads the file, completes the upload,
 * submits the video and broadcasts the new status.
 */
public class UploadService extends Service {
  /**
   * Refers to the running service from onCreate until stopService or onDestroy clears it.
   */
  private static UploadService instance;
  /**
   * Sends regular video submissions and the complete_upload call; videoApi sends contest entries.
   */
  private VideoService apiService;
  private ContestService videoApi;
  /**
   * Configured in onCreate with a creation URL and a SharedPreferences URL store, so a repeated
   * upload of the same file can resume at the server's offset.
   */
  private io.tus.java.client.TusClient tusClient;
  /**
   * The video being worked on; null means idle, which onStartCommand checks so that a repeated
   * start does not open a second chain.
   */
  private DBUploadVideo currentVideo;
  /**
   * Holds 2 while the upload file is written, 0 while it uploads and 1 while the video is
   * submitted. onDestroy maps it to the status left on an interrupted video.
   */
  private int currentAction;
  /**
   * Written at the end of uploadFile and read by completeUpload, which runs right after it in the
   * same chain.
   */
  private URL uploadUrl;
  /**
   * Holds every running chain; disposing it in stopService or onDestroy stops their callbacks.
   */
  private io.reactivex.disposables.CompositeDisposable disposables;

  /**
   * The emitted progress value is ignored. Only the path of the tus upload URL is kept, so an
   * upload at /files/abc leads to a request for /files/abc/complete_upload. The string response
   * goes to onUploadUrlReady.
   */
  private ObservableSource completeUpload(Integer integer) throws Exception {
    Log.v("UploadService", "Complete video");
    String completeUrl = uploadUrl.getPath() + "/complete_upload";
    return apiService.getVideoApi().completeUpload(completeUrl);
  }

  /**
   * Runs on the io thread inside Observable.create, so any exception from the tus client reaches
   * the subscriber's error path and the video is marked 6. Progress is the offset's share of the
   * total size: 2,500,000 of 10,000,000 bytes reports 25.
   */
  private void uploadFile(Uri uri, final DBUploadVideo uploadVideo, io.reactivex.ObservableEmitter emitter)
    throws Exception {
    Log.v("UploadService", "Uploading video");
    io.tus.java.client.TusUpload upload = new io.tus.android.client.TusAndroidUpload(uri, getApplicationContext());
    io.tus.java.client.TusUploader _uploader = tusClient.resumeOrCreateUpload(upload);
    long total = upload.getSize();
    _uploader.getOffset();
    io.tus.java.client.TusUploader finalUploader = _uploader;
    // Chunk and payload sizes come from integer resources.
    _uploader.setChunkSize(getApplicationContext().getResources().getInteger(R.integer.upload_chunk_size));
    _uploader.setRequestPayloadSize(getApplicationContext().getResources().getInteger(R.integer.upload_payload_size));
    // Upload chunk by chunk and report progress in percent
    while (finalUploader.uploadChunk() > 0) {
      EventCenter.getInstance()
        .notifyListeners(EventCenter.UPLOAD_VIDEO_PROGRESS, uploadVideo.toUploadVideo(),
          (int) ((double) finalUploader.getOffset() / (double) total * 100));
    }
    finalUploader.finish();
    // Read after finish, so completeUpload finds it when 100 is emitted below.
    uploadUrl = _uploader.getUploadURL();
    Log.v("UploadService", "Upload finished");
    // This single emission triggers the flatMap into completeUpload.
    emitter.onNext(100);
    emitter.onComplete();
  }

  /**
   * Works on the file at getUrl, the copy written by processVideo. The complete response is held 3
   * seconds before onUploadUrlReady, while RxJava's delay passes errors on at once. A failure in
   * the upload or in the complete call goes to onQueueRetryError. A missing file sets status 6 at
   * once and moves on.
   */
  private void startUpload(final DBUploadVideo uploadVideo) {
    currentAction = 0;
    File file = new File(uploadVideo.getUrl());
    if(file.exists()) {
      UploadVideoManager.getInstance().setStatus(uploadVideo, 5);
      final Uri uri = FileUtils.getOrInsertImageUri(MApplication.getInstance().getApplicationContext(),file);
      disposables.add(
          Observable.create((io.reactivex.ObservableOnSubscribe<Object>) emitter -> UploadService.this.uploadFile(uri, uploadVideo, emitter))
              .flatMap((io.reactivex.functions.Function) ((io.reactivex.functions.Function<Integer, ObservableSource>) integer -> completeUpload(integer))).delay(3L,TimeUnit.SECONDS)
              .subscribeOn(io.reactivex.schedulers.Schedulers.io())
              .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(
                  (io.reactivex.functions.Consumer<String>) t -> onUploadUrlReady(uploadVideo, t),
                  (io.reactivex.functions.Consumer<Throwable>) t -> onQueueRetryError(uploadVideo, t)));
    }else{
      currentVideo = null;
      UploadVideoManager.getInstance().setStatus(uploadVideo, 6);
      processQueue();
    }
  }

  /**
   * On success the server id is stored in the priority field and the video is marked 10 without a
   * notification. A local broadcast then carries an UploadVideo filled with the local url,
   * thumbnail, category name and status 10. A non-OK response marks the video 9, and either way
   * the queue continues.
   */
  private void onUploadResponse(DBUploadVideo uploadVideo, BaseResponse<UploadVideo> value) throws Exception{
    if (value.isOk()) {
      uploadVideo.setPriority(value.getData().getId());
      UploadVideoManager.getInstance().setStatusNotify(uploadVideo, 10, false);
      UploadVideo entity = value.getData();
      entity.setLocalId(uploadVideo.getLocalId());
      entity.setUrl(uploadVideo.getUrl());
      entity.setThumb(uploadVideo.getThumb());
      entity.setLocalStatus(10);
      entity.setCategoryName(uploadVideo.getCategoryName());
      Intent intent = new Intent("VIDEO_UPDATE_STATUS_CHANGE");
      intent.putExtra("video", entity);
      intent.putExtra("VIDEO_STATUS", 10);
      // LocalBroadcastManager delivers only to receivers registered in this process.
      android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
      currentVideo = null;
    } else {
      currentVideo = null;
      UploadVideoManager.getInstance().setStatus(uploadVideo, 9);
    }
    processQueue();
  }
  /*Upload video file complete*/
  private void onUploadUrlReady(final DBUploadVideo uploadVideo, String response) throws Exception {
    // The complete_upload response string becomes the storage location sent with the submit
    // request.
    uploadVideo.setStorageLocation(response);
    submitVideo(uploadVideo);
  }

  /**
   * Submit failures on the regular path mark the video 9.
   */
  private void onUploadError(final DBUploadVideo uploadVideo, Throwable t) throws Exception {
    // Upload have error
    currentVideo = null;
    UploadVideoManager.getInstance().setStatus(uploadVideo, 9);
    processQueue();
  }

  private void onQueueError(Throwable t) throws Exception {
    // Reading the queue failed
    stopService();
  }

  /**
   * Only called from API 26 up. A channel with importance none keeps its notifications out of the
   * shade, and creating it again with the same id does not reset it.
   */
  @TargetApi(26)
  private String createNotificationChannel() {
    String id = "notify_001";
    String name = "mofiin";
    int importance = NotificationManager.IMPORTANCE_NONE;

    NotificationChannel mChannel = new NotificationChannel(id, name, importance);

    NotificationManager notificationManager = (NotificationManager) getSystemService(
      Context.NOTIFICATION_SERVICE);

    notificationManager.createNotificationChannel(mChannel);
    return id;
  }

  /**
   * A positive sortOrder is treated as a contest id and sent with the contest endpoint; otherwise
   * the regular upload endpoint is used. The thumbnail file must exist; without it the video goes
   * to 9 and the queue moves on.
   */
  private void submitVideo(final DBUploadVideo uploadVideo) {
    currentAction = 1;
    File file = new File(uploadVideo.getThumb());
    if(file.exists()) {
      Log.v("UploadService", "Submit video");
      UploadVideoManager.getInstance().setStatus(uploadVideo, 8);
      if(uploadVideo.getSortOrder() > 0){
        UploadVideoParam uploadVideoParam = uploadVideo.toUploadVideoParam();
        uploadVideoParam.setContestId(uploadVideo.getSortOrder());
        disposables
            .add(videoApi.uploadContestEntry(uploadVideoParam, file, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(value -> onSubmitResponse(uploadVideo, value),
                    t -> onSubmitError(uploadVideo, t)));
      }else {
        disposables
            .add(apiService.uploadVideo(uploadVideo.toUploadVideoParam(), file)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(value -> onUploadResponse(uploadVideo, value),
                    t -> onUploadError(uploadVideo, t)));
      }
    }else{
      currentVideo = null;
      UploadVideoManager.getInstance().setStatus(uploadVideo, 9);
      processQueue();
    }
  }

  /**
   * Same flow as onUploadResponse for contest entries, taking the id from getVideoId; here the
   * broadcast's video extra is the whole ContestResult rather than an UploadVideo.
   */
  private void onSubmitResponse(DBUploadVideo uploadVideo, BaseResponse<ContestResult> resultBaseResponse) throws Exception{
    if (resultBaseResponse.isOk()) {
      uploadVideo.setPriority(resultBaseResponse.getData().getVideoId());
      UploadVideoManager.getInstance().setStatusNotify(uploadVideo, 10, false);
      resultBaseResponse.getData().getVideo().setLocalId(uploadVideo.getLocalId());
      resultBaseResponse.getData().getVideo().setUrl(uploadVideo.getUrl());
      resultBaseResponse.getData().getVideo().setThumb(uploadVideo.getThumb());
      resultBaseResponse.getData().getVideo().setLocalStatus(10);
      resultBaseResponse.getData().getVideo().setCategoryName(uploadVideo.getCategoryName());
      Intent intent = new Intent("VIDEO_UPDATE_STATUS_CHANGE");
      intent.putExtra("video", (Serializable) resultBaseResponse.getData());
      intent.putExtra("VIDEO_STATUS", 10);
      android.support.v4.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
      currentVideo = null;
    } else {
      currentVideo = null;
      UploadVideoManager.getInstance().setStatus(uploadVideo, 9);
    }
    processQueue();
  }

  private void onSubmitError(final DBUploadVideo uploadVideo, Throwable t) throws Exception {
    currentVideo = null;
    UploadVideoManager.getInstance().setStatus(uploadVideo, 9);
    processQueue();
  }

  /**
   * After dispose, the composite disposes any chain added later, so processQueue cannot restart
   * work until a new onCreate builds a fresh one; stopForeground(true) removes notification 1337.
   */
  private void stopService() {
    instance = null;
    if (disposables != null && !disposables.isDisposed()) disposables.dispose();
    stopForeground(true);
    stopSelf();
  }

  /**
   * Runs for each video the manager emits. It reposts notification 1337, the foreground id, so a
   * tap opens the contest (positive sortOrder) or the video list. Status 4 restarts the file
   * upload, status 1 first writes the upload file, and any other status only resubmits. A null
   * video stops the service.
   */
  private void resumeUpload(DBUploadVideo findResumeVideo) throws Exception {
    if (findResumeVideo != null) {
      currentVideo = findResumeVideo;
      TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
      stackBuilder.addParentStack(MyVideoActivity.class);
      stackBuilder.addNextIntent(new Intent(getApplicationContext(), MainActivity.class));
      Intent intent =
        new Intent(getApplicationContext(), currentVideo.getSortOrder() > 0 ? ContestDetailActivity.class : MyVideoActivity.class);
      if (currentVideo.getSortOrder() > 0) {
        intent.putExtra("CONTEST_ID", currentVideo.getSortOrder());
      }
      stackBuilder.addNextIntent(intent);
      // With request code 0 and FLAG_UPDATE_CURRENT, a later post updates the extras of the
      // matching PendingIntent, such as CONTEST_ID.
      PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
      Notification notification = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_logo_white)
          .setContentTitle((CharSequence) getString(R.string.app_name))
          .setContentText(getString(R.string.upload_video_notification_message))
          .setContentIntent(pendingIntent).build();
      NotificationManager notificationManager =
        (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
      // Reusing the foreground id replaces the notification posted in onStartCommand instead of
      // adding a second one.
      notificationManager.notify(1337, notification);
      if(currentVideo.getLocalStatus() != 1){
        if(currentVideo.getLocalStatus() == 4){
          startUpload(currentVideo);
        }else {
          submitVideo(currentVideo);
        }
      }else{
        processVideo(currentVideo);
      }
    } else {
      stopService();
    }
  }

  /**
   * Status 1: the upload file at url is written from the picked file while the video is at 2, then
   * the video goes to 4 and its upload starts. A failure sets status 3 and the queue advances.
   */
  private void processVideo(final DBUploadVideo uploadVideo) {
    currentAction = 2;
    UploadVideoManager.getInstance().setStatus(uploadVideo, 2);
    disposables.add(
        Observable.fromCallable(() -> { FileUtils.copyFile(new File(uploadVideo.getLocalPath()), new File(uploadVideo.getUrl())); return uploadVideo; })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(v -> { UploadVideoManager.getInstance().setStatus(v, 4); startUpload(v); },
                t -> { currentVideo = null; UploadVideoManager.getInstance().setStatus(uploadVideo, 3); processQueue(); }));
  }

  /**
   * Handles failures in the file upload or the complete call; status 6 is also what startUpload
   * sets for a missing file.
   */
  private void onQueueRetryError(DBUploadVideo uploadVideo, Throwable t) throws Exception {
    currentVideo = null;
    UploadVideoManager.getInstance().setStatus(uploadVideo, 6);
    processQueue();
  }

  /**
   * Each call adds a new subscription; resumeUpload runs on the main thread for every video
   * observeVideos emits, and an error while reading stops the service.
   */
  public void processQueue() {
    disposables.add(
        UploadVideoManager.getInstance()
            .observeVideos()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(uploadVideo -> resumeUpload(uploadVideo),
                t -> onQueueError(t)));
  }

  /**
   * Returning null means the service can only be started, not bound.
   */
  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    try {
      // The tus URL store lives in this private preferences file, so the URLs used for resuming
      // survive service restarts.
      SharedPreferences pref = getSharedPreferences("mofiin-tus", Context.MODE_PRIVATE);

      tusClient = new io.tus.java.client.TusClient();
      // The tus server to which we are uploading.
      tusClient.setUploadCreationURL(new URL(getApplicationContext().getString(R.string.upload_file_url)));

      tusClient.enableResuming(new io.tus.android.client.TusPreferencesURLStore(pref));
    } catch (Exception error) {
      com.crashlytics.android.Crashlytics.log("Error when create upload upload service");
    }
    apiService = new VideoService();
    videoApi = new ContestService();
    disposables = new io.reactivex.disposables.CompositeDisposable();
    instance = this;
  }

  /**
   * An interrupted video is left with a status matching its phase: 9 during submit, 6 during
   * upload, 3 while its upload file is written.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    instance = null;
    super.onDestroy();
    // Disposing first keeps pending callbacks from running after this point and changing the
    // status set below.
    if (disposables != null && !disposables.isDisposed()) disposables.dispose();
    if (currentVideo != null) {
      if (currentAction == 1) {
        UploadVideoManager.getInstance().setStatus(currentVideo, 9);
      } else if(currentAction == 0)
        UploadVideoManager.getInstance().setStatus(currentVideo, 6);
      else if(currentAction == 2){
        UploadVideoManager.getInstance().setStatus(currentVideo, 3);
      }
      currentVideo = null;
    }
  }

  /**
   * Each start posts the foreground notification, which opens MyVideoActivity on tap. The intent
   * is not read. With START_STICKY the system recreates the service after it is killed and calls
   * this again with a null intent.
   */
  @Override public int onStartCommand(final Intent intent, int flags, int startId) {
    TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
    stackBuilder.addParentStack(MyVideoActivity.class);
    stackBuilder.addNextIntent(new Intent(getApplicationContext(), MainActivity.class));
    stackBuilder.addNextIntent(new Intent(getApplicationContext(), MyVideoActivity.class));
    PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    Notification.Builder builder;
    // Android 8.0 and later need a channel for the notification.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String channelId = createNotificationChannel();
      builder = new Notification.Builder(this, channelId);
    } else {
      builder = new Notification.Builder(this);
    }
    Notification notification = builder.setSmallIcon(R.drawable.ic_logo_white)
      .setContentTitle(getString(R.string.app_name))
      .setContentText(getString(R.string.upload_video_notification_message))
      .setContentIntent(pendingIntent)
      .build();
    startForeground(1337, notification);
    // Only an idle service starts reading the queue.
    if (currentVideo == null) {
      processQueue();
    }
    return Service.START_STICKY;
  }
}
