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
import android.support.v4.app.af;
import android.support.v4.app.y;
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

import io.reactivex.e_2;
import io.reactivex.h;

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
   * Set in onCreate and cleared when the service stops or is destroyed.
   */
  private static UploadService instance;
  private VideoService apiService;
  private ContestService videoApi;
  private io.tus.android.client.tuts.a_2 tusClient;
  private DBUploadVideo currentVideo;
  /**
   * Holds 0 while the file uploads and 1 while the video is submitted. onDestroy maps it to the
   * status left on an interrupted video.
   */
  private int currentAction;
  private URL uploadUrl;
  private io.reactivex.disposables.a_2 disposables;

  /**
   * The argument is ignored; this step only runs after uploadFile. Only the path of uploadUrl is
   * used, so an upload path of /files/abc leads to /files/abc/complete_upload.
   */
  private h completeUpload(Integer integer) throws Exception {
    Log.v("UploadService", "Complete video");
    String completeUrl = uploadUrl.getPath() + "/complete_upload";
    return apiService.getVideoApi().completeUpload(completeUrl);
  }

  private void uploadFile(Uri uri, final DBUploadVideo uploadVideo, io.reactivex.f emitter)
    throws Exception {
    Log.v("UploadService", "Uploading video");
    io.tus.android.client.tuts.d upload = new io.tus.android.client.a_2(uri, getApplicationContext());
    io.tus.android.client.tuts.e _uploader = tusClient.c(upload);
    long total = upload.a();
    _uploader.c();
    io.tus.android.client.tuts.e finalUploader = _uploader;
    _uploader.a(getApplicationContext().getResources().getInteger(R.integer.upload_chunk_size));
    _uploader.b(getApplicationContext().getResources().getInteger(R.integer.upload_payload_size));
    // Upload chunk by chunk and report progress in percent
    while (finalUploader.b() > 0) {
      // The percentage is truncated to an int: 2,500,000 of a 10,000,000 total gives 25. A total
      // of 0 makes the double division NaN or infinite, which the cast turns into 0 or
      // Integer.MAX_VALUE.
      EventCenter.getInstance()
        .notifyListeners(EventCenter.EVENT_UPLOAD_PROGRESS, uploadVideo.toUploadVideo(),
          (int) ((double) finalUploader.c() / (double) total * 100));
    }
    finalUploader.e();
    // Must be set before emitting, because completeUpload reads uploadUrl as soon as the value
    // arrives.
    uploadUrl = _uploader.d();
    Log.v("UploadService", "Upload finished");
    emitter.a(100);
    emitter.w_();
  }

  /**
   * Phase 0 uploads the file, completes the upload, then submits with the returned storage
   * location. A missing file sets status 6 and moves on to the next queued video. Any failure in
   * the chain does the same through onQueueRetryError.
   */
  private void startUpload(final DBUploadVideo uploadVideo) {
    currentAction = 0;
    File file = new File(uploadVideo.getUrl());
    if(file.exists()) {
      UploadVideoManager.getInstance().setStatus(uploadVideo, 5);
      final Uri uri = FileUtils.getOrInsertImageUri(MApplication.getInstance().getApplicationContext(),file);
      disposables.a(
          e_2.a((io.reactivex.g<Object>) emitter -> UploadService.this.uploadFile(uri, uploadVideo, emitter))
              .a((io.reactivex.b.e) ((io.reactivex.b.e<Integer, h>) integer -> completeUpload(integer))).c(3L,TimeUnit.SECONDS)
              .b(io.reactivex.e.a_2.b())
              .a(io.reactivex.a.b.a_2.a())
              .a(
                  (io.reactivex.b.d<String>) t -> onUploadUrlReady(uploadVideo, t),
                  (io.reactivex.b.d<Throwable>) t -> onQueueRetryError(uploadVideo, t)));
    }else{
      currentVideo = null;
      UploadVideoManager.getInstance().setStatus(uploadVideo, 6);
      processQueue();
    }
  }

  /**
   * On success, sets status 10 and sends a VIDEO_UPDATE_STATUS_CHANGE broadcast; otherwise sets
   * status 9. Either way, currentVideo is cleared and the queue advances.
   */
  private void onUploadResponse(DBUploadVideo uploadVideo, BaseResponse<UploadVideo> value) throws Exception{
    if (value.isOk()) {
      // The server's video id is stored through setPriority.
      uploadVideo.setPriority(value.getData().getId());
      UploadVideoManager.getInstance().setStatusNotify(uploadVideo, 10, false);
      UploadVideo entity = value.getData();
      // The local id, file, thumbnail, category and status are copied from the queued row onto the
      // broadcast entity.
      entity.setLocalId(uploadVideo.getLocalId());
      entity.setUrl(uploadVideo.getUrl());
      entity.setThumb(uploadVideo.getThumb());
      entity.setLocalStatus(10);
      entity.setCategoryName(uploadVideo.getCategoryName());
      Intent intent = new Intent("VIDEO_UPDATE_STATUS_CHANGE");
      intent.putExtra("video", entity);
      intent.putExtra("VIDEO_STATUS", 10);
      android.support.v4.content.g.a(getApplicationContext()).a(intent);
      // Cleared so a later onStartCommand restarts the queue and onDestroy does not reset this
      // finished video.
      currentVideo = null;
    } else {
      currentVideo = null;
      UploadVideoManager.getInstance().setStatus(uploadVideo, 9);
    }
    processQueue();
  }
  /*Upload video file complete*/
  private void onUploadUrlReady(final DBUploadVideo uploadVideo, String response) throws Exception {
    // The value returned by completeUpload becomes the video's storage location before submitting.
    uploadVideo.setStorageLocation(response);
    submitVideo(uploadVideo);
  }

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
   * Creating a channel with an existing id does not duplicate it, so this can run on every start
   * command. Notifications on an IMPORTANCE_NONE channel are not shown.
   */
  @TargetApi(26)
  private String createNotificationChannel2() {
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
   * Phase 1 requires the thumbnail file; without it the video goes to status 9 and the queue
   * advances. A positive sortOrder is used as the contest id and sends the submit to the contest
   * entry call.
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
            .a(videoApi.uploadContestEntry(uploadVideoParam, file, null)
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a((io.reactivex.b.d<BaseResponse<ContestResult>>) value -> onSubmitResponse(uploadVideo, value),
                    (io.reactivex.b.d<Throwable>) t -> onSubmitError(uploadVideo, t)));
      }else {
        disposables
            .a(apiService.uploadVideo(uploadVideo.toUploadVideoParam(), file)
                .b(io.reactivex.e.a_2.b())
                .a(io.reactivex.a.b.a_2.a())
                .a((io.reactivex.b.d<BaseResponse<UploadVideo>>) value -> onUploadResponse(uploadVideo, value),
                    (io.reactivex.b.d<Throwable>) t -> onUploadError(uploadVideo, t)));
      }
    }else{
      currentVideo = null;
      UploadVideoManager.getInstance().setStatus(uploadVideo, 9);
      processQueue();
    }
  }

  /**
   * Same outcome as onUploadResponse, but the broadcast carries the whole ContestResult with its
   * nested video filled in.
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
      android.support.v4.content.g.a(getApplicationContext()).a(intent);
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
   * Clears instance and all subscriptions before leaving the foreground and stopping.
   */
  private void stopService() {
    instance = null;
    if (disposables != null && !disposables.b()) disposables.a();
    stopForeground(true);
    stopSelf();
  }

  /**
   * Runs for each video the manager emits. It reposts notification 1337, the foreground id, so a
   * tap opens the contest (positive sortOrder) or the video list. Status 4 restarts the file
   * upload, status 1 is left alone, and any other status only resubmits. A null video stops the
   * service.
   */
  private void resumeUpload(DBUploadVideo findResumeVideo) throws Exception {
    if (findResumeVideo != null) {
      currentVideo = findResumeVideo;
      af stackBuilder = af.a(getApplicationContext());
      stackBuilder.a(MyVideoActivity.class);
      stackBuilder.a(new Intent(getApplicationContext(), MainActivity.class));
      Intent intent =
        new Intent(getApplicationContext(), currentVideo.getSortOrder() > 0 ? ContestDetailActivity.class : MyVideoActivity.class);
      if (currentVideo.getSortOrder() > 0) {
        intent.putExtra("CONTEST_ID", currentVideo.getSortOrder());
      }
      stackBuilder.a(intent);
      PendingIntent pendingIntent = stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);
      Notification notification = new y.d(this).a(R.drawable.ic_logo_white)
          .a((CharSequence) getString(R.string.app_name))
          .b(getString(R.string.upload_video_notification_message))
          .a(pendingIntent).b();
      NotificationManager notificationManager =
        (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.notify(1337, notification);
      if(currentVideo.getLocalStatus() != 1){
        if(currentVideo.getLocalStatus() == 4){
          startUpload(currentVideo);
        }else {
          submitVideo(currentVideo);
        }
      }
    } else {
      stopService();
    }
  }

  /**
   * Failures in the upload phase set status 6, while failures in the submit phase set 9.
   */
  private void onQueueRetryError(DBUploadVideo uploadVideo, Throwable t) throws Exception {
    currentVideo = null;
    UploadVideoManager.getInstance().setStatus(uploadVideo, 6);
    processQueue();
  }

  /**
   * Each call adds another subscription to observeVideos, and every emitted video goes to
   * resumeUpload.
   */
  public void processQueue() {
    disposables.a(
        UploadVideoManager.getInstance()
            .observeVideos()
            .b(io.reactivex.e.a_2.b())
            .a(io.reactivex.a.b.a_2.a())
            .a((io.reactivex.b.d<DBUploadVideo>) uploadVideo -> resumeUpload(uploadVideo),
                (io.reactivex.b.d<Throwable>) t -> onQueueError(t)));
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * A failure while setting up the tus client is only reported. The API services, subscriptions
   * and instance are set up regardless.
   */
  @Override public void onCreate() {
    super.onCreate();
    try {
      SharedPreferences pref = getSharedPreferences("mofiin-tus", Context.MODE_PRIVATE);

      tusClient = new io.tus.android.client.tuts.a_2();
      // The tus server to which we are uploading.
      tusClient.a(new URL(getApplicationContext().getString(R.string.upload_file_url)));

      tusClient.a(new io.tus.android.client.b(pref));
    } catch (Exception error) {
      com.crashlytics.android.a_2.a("Error when create upload upload service");
    }
    apiService = new VideoService();
    videoApi = new ContestService();
    disposables = new io.reactivex.disposables.a_2();
    instance = this;
  }

  /**
   * An interrupted video is left with a status matching its phase: 9 during submit, 6 during
   * upload.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    instance = null;
    super.onDestroy();
    if (disposables != null && !disposables.b()) disposables.a();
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
   * The foreground notification goes up on every start command. The queue starts only when no
   * video is in progress, so repeated starts do not run a second pipeline. START_STICKY lets the
   * system recreate the service after it is killed.
   */
  @Override public int onStartCommand(final Intent intent, int flags, int startId) {
    af stackBuilder = af.a(getApplicationContext());
    stackBuilder.a(MyVideoActivity.class);
    stackBuilder.a(new Intent(getApplicationContext(), MainActivity.class));
    stackBuilder.a(new Intent(getApplicationContext(), MyVideoActivity.class));
    PendingIntent pendingIntent = stackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String channelId = createNotificationChannel2();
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
    if (currentVideo == null) {
      processQueue();
    }
    return Service.START_STICKY;
  }
}
