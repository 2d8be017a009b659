/*
 * Robolectric tests that drive the video upload journey against a backend started once for the
 * class: a category screen takes a gallery or camera video, the upload form sends or edits it,
 * UploadService uploads it, and My videos lists the result. The helpers write placeholder video
 * files whose duration and first frame are registered with ShadowMediaMetadataRetriever, and they
 * read the local UploadVideoStore and the backend's list of the user's videos. The myVideos field
 * is shared by myVideos() and the @After method, so My videos must be opened through that helper
 * to be torn down. Uploads run off the test thread, so results are polled with host.until.
 */
package com.jalrovio.mofiin.uploadvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static host.MediaHost.intent;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.request.VideoService;
import com.jalrovio.mofiin.api.service.UserVideoApi;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.param.UploadVideoParam;
import com.jalrovio.mofiin.custom.dialog.UploadVideoOutOfSlotDialog;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.infra.repository.UploadVideoStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import host.Accounts;
import host.AppHost;
import host.MediaHost;
import host.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class UploadVideoJobsTest {

    @BeforeClass
    public static void backend() {
        // Runs once before any test in the class, and there is no per-test reset here, so each
        // test signs in with its own account to keep its backend videos apart.
        AppHost.start();
    }

    private ActivityController<MyVideoActivity> myVideos;

    private Activity myVideos() {
        // setup() runs create, start and resume and makes the window visible, so the list's rows
        // can be laid out and found.
        myVideos = Robolectric.buildActivity(MyVideoActivity.class, intent(MyVideoActivity.class)).setup();
        return myVideos.get();
    }

    /** My videos' list listens for upload broadcasts through LocalBroadcastManager, whose instance outlives a test: close it. */
    @After
    public void closeMyVideos() {
        // Walks the lifecycle back through pause and stop before destroy, so the activity leaves
        // the resumed state in order.
        if (myVideos != null) myVideos.pause().stop().destroy();
    }

    /** A video file as a gallery or camera hands it over: its length (ms) and first frame are what the device reads from it. */
    private static File video(String name, long durationMs) {
        // Files go in the app's cache directory, and reusing a name rewrites that file.
        return video(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), durationMs);
    }

    private static File video(File f, long durationMs) {
        try {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // The 64 KiB of zero bytes are not real video, so nothing decodes them. The
                // registered metadata below is all the device can read from the file.
                out.write(new byte[64 * 1024]);
            }
            // The duration is registered for a retriever opened with the file's Uri and the frame
            // for one opened with its path, so each is found only when a retriever is opened that
            // way. The -1 time is the key the shadow uses for a frame asked for without a time.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(f)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
            ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(f.getAbsolutePath()), -1,
                    Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888));
            return f;
        } catch (IOException e) {
            // Rethrown unchecked so the tests and lambdas that call this need not declare
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    private static List<DBUploadVideo> stored() {
        // blockingFirst waits for the store's first emission, which the tests treat as the current
        // list of local upload rows.
        return new UploadVideoStore().observeAllVideos().subscribeOn(Schedulers.io()).blockingFirst();
    }

    /** The upload form on a picked video, as the category screen opens it. */
    private static Intent form(File clip) {
        // VIDEO_TIME is in seconds and is fixed at 30 whatever duration the file was registered
        // with. Category 21 is the one the other tests see as "Daily life".
        return intent(UploadVideoActivity.class).putExtra("VIDEO_PATH", clip.getAbsolutePath())
                .putExtra("CATEGORY_ID", 21).putExtra("CATEGORY_NAME", "Daily life").putExtra("VIDEO_TIME", 30L);
    }

    /** A video of the signed-in user on the backend: the file sent with tus, then registered. */
    private static UploadVideo serverVideo(String title) throws Exception {
        // Seeds a video on the backend for the signed-in user without going through the app's
        // screens. The 20 s file is sent with tus, the upload is completed, and the video is then
        // registered with its metadata and a 320x180 thumbnail.
        io.tus.java.client.TusClient tus = new io.tus.java.client.TusClient();
        tus.setUploadCreationURL(new java.net.URL(RuntimeEnvironment.getApplication().getString(R.string.upload_file_url)));
        io.tus.java.client.TusUploader up = tus.createUpload(new io.tus.java.client.TusUpload(video("server.mp4", 20000)));
        // uploadChunk returns the number of bytes it sent, so the loop ends once nothing is left
        // to send.
        while (up.uploadChunk() > 0) {
            // sending
        }
        up.finish();
        UploadVideoParam p = new UploadVideoParam();
        p.setTitle(title);
        p.setCategoryId(21);
        p.setDuration(20);
        p.setTags("city");
        // The completion call goes to the tus upload's own path plus "/complete_upload", and its
        // answer becomes the video's storage location.
        p.setStorageLocation(ApiClient.createService(UserVideoApi.class).completeUpload(up.getUploadURL().getPath() + "/complete_upload").blockingFirst());
        return new VideoService().uploadVideo(p, new File(MediaHost.pngFile("thumb.png", 320, 180))).blockingFirst().getData();
    }

    private static List<UploadVideo> backendVideos() {
        // An empty query map asks for the signed-in user's videos with no filters.
        return ApiClient.createService(UserVideoApi.class).getUserVideos(new HashMap<>()).blockingFirst().getData();
    }

    /** J29: the upload categories are listed; a gallery video over 600 s is refused, a shorter one opens the upload form with its category. */
    @Test
    public void categoryAndGalleryVideoOpenTheUploadForm() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-video-uploader");
        // Granted up front so the gallery button goes straight to the chooser instead of asking
        // for storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity screen = AppHost.show(intent(SelectUploadVideoCategoryActivity.class));
        // Waits for the backend's category list to show before any row is tapped.
        MediaHost.waitShown(host, screen, "Daily life");
        View root = screen.getWindow().getDecorView();
        host.click(MediaHost.awaitRow(host, root, "Talent"));
        // Tapping a category opens a bottom sheet dialog, and its gallery button starts a chooser
        // that wraps a GET_CONTENT request.
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnFromGallery));
        ShadowActivity.IntentForResult chooser = MediaHost.nextForResult(screen, Intent.ACTION_CHOOSER);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // 600600 ms is 600.6 s, just over the 600 s limit, so the screen shows the file_too_large
        // toast and never opens the form.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video("long.mp4", 600600))));
        assertEquals(screen.getString(R.string.file_too_large), ShadowToast.getTextOfLatestToast());
        assertFalse(MediaHost.started(UploadVideoActivity.class));

        host.click(MediaHost.awaitRow(host, root, "Talent"));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnFromGallery));
        chooser = MediaHost.nextForResult(screen, Intent.ACTION_CHOOSER);
        // 125700 ms is 125.7 s and reaches the form as a VIDEO_TIME of 126. "Talent" arrives as
        // category 22 from the backend's list.
        File clip = video("clip.mp4", 125700);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        Intent form = MediaHost.nextStarted(UploadVideoActivity.class);
        assertEquals(clip.getAbsolutePath(), form.getStringExtra("VIDEO_PATH"));
        assertEquals(22, form.getIntExtra("CATEGORY_ID", 0));
        assertEquals("Talent", form.getStringExtra("CATEGORY_NAME"));
        assertEquals(126, form.getLongExtra("VIDEO_TIME", 0));
    }

    /** J29: a denied camera permission only warns; once allowed, the video recorded to the screen's output file opens the form. */
    @Test
    public void cameraNeedsItsPermissionAndItsVideoOpensTheForm() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-video-uploader");
        // Without a camera app registered here, the capture intent would resolve to nothing.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY); // Android scans the camera's output file
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Record";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        Activity screen = AppHost.show(intent(SelectUploadVideoCategoryActivity.class));
        MediaHost.waitShown(host, screen, "Daily life");
        View root = screen.getWindow().getDecorView();
        host.click(MediaHost.awaitRow(host, root, "Daily life"));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnCamera));
        // CAMERA is not granted yet, so the camera button asks for it before starting any capture.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The results deny the first permission asked and grant the second, and a single denial is
        // enough to get the warning with no capture started.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(screen.getString(R.string.warning_permission), ShadowToast.getTextOfLatestToast());
        // A null result means no capture activity was started for the denied request.
        assertEquals(null, MediaHost.nextForResult(screen, MediaStore.ACTION_VIDEO_CAPTURE));

        // Granted at the app level, so the second tap goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        host.click(MediaHost.awaitRow(host, root, "Daily life"));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnCamera));
        ShadowActivity.IntentForResult capture = MediaHost.nextForResult(screen, MediaStore.ACTION_VIDEO_CAPTURE);
        assertEquals(600, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0)); // camera apps read the cap as an int
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera records there
        Cursor c = screen.getContentResolver().query(output, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        c.moveToFirst();
        File recorded = video(new File(c.getString(0)), 20000);
        c.close();
        // The camera returns no data, so the screen has to rely on the output file it chose
        // itself. The 20000 ms clip reaches the form as VIDEO_TIME 20.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent form = MediaHost.nextStarted(UploadVideoActivity.class);
        assertEquals(recorded.getAbsolutePath(), form.getStringExtra("VIDEO_PATH"));
        assertEquals(21, form.getIntExtra("CATEGORY_ID", 0));
        assertEquals(20, form.getLongExtra("VIDEO_TIME", 0));
    }

    /** J30, J59: a video sent from the form is stored, written for upload, sent with tus and registered; My videos shows it uploaded. */
    @Test
    public void formSendsTheVideoToTheBackend() throws Exception {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-video-uploader");
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY); // the service hands tus a MediaStore uri
        File clip = video("dance.mp4", 30000);
        // A title of a single space counts as empty: the form shows the empty_video_title toast
        // and stays open.
        Activity form = MediaHost.send(host, AppHost.show(form(clip)), " ");
        assertEquals(form.getString(R.string.empty_video_title), ShadowToast.getTextOfLatestToast());

        ((EditText) ((ViewGroup) form.findViewById(R.id.uploadVideoFragment_edtTags)).getChildAt(0)).setText("dance ");
        MediaHost.send(host, form, "Dance in the rain");
        assertTrue(host.until(form::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Robolectric records the service start without running it, so the test builds
        // UploadService from that intent and delivers startCommand with flags 0 and start id 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<UploadService> service = Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        // The tus upload and registration run in the background, so the backend list is polled for
        // up to 30 s.
        assertTrue(host.until(() -> backendVideos().size() == 1, 30000));
        UploadVideo sent = backendVideos().get(0);
        assertEquals("Dance in the rain", sent.getTitle());
        assertEquals(java.util.Arrays.asList("dance"), sent.getTags());
        // The served file's length must match the local clip, which shows the whole file arrived
        // and not only its first chunk.
        assertEquals(clip.length(), new java.net.URL(sent.getUrl()).openConnection().getContentLengthLong());
        assertTrue(host.until(() -> shadowOf(service.get()).isStoppedBySelf(), 15000));
        View row = MediaHost.awaitRow(host, myVideos().getWindow().getDecorView(), "Dance in the rain");
        assertTrue(AppHost.texts(row).contains(form.getString(R.string.pending_upload_video)));
    }

    /** J30: editing a video of the user sends the new title and tags to the backend (PUT). */
    @Test
    public void formEditsAnUploadedVideo() throws Exception {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-video-editor");
        UploadVideo mine = serverVideo("Old title");
        // The form gets the backend video as its "video" extra with IS_UPDATE set, so it opens
        // prefilled with "Old title".
        Activity form = AppHost.show(intent(UploadVideoActivity.class).putExtra("video", mine).putExtra("IS_UPDATE", true));
        assertEquals("Old title", ((EditText) form.findViewById(R.id.uploadVideoFragment_edtTitle)).getText().toString());
        ((EditText) form.findViewById(R.id.uploadVideoFragment_edtTitle)).setText("New title");
        host.click(form.findViewById(R.id.uploadVideoActivity_tvSubmit));
        assertTrue(host.until(form::isFinishing, 15000));
        assertEquals("New title", backendVideos().get(0).getTitle());
        // Only the title was changed, so the tag "city" set by serverVideo must come back
        // unchanged.
        assertEquals(java.util.Arrays.asList("city"), backendVideos().get(0).getTags());
    }

    /**
     * J59, J31: a sent video whose picked file is gone fails while its upload file is written (status 3) and nothing is
     * registered; My videos lists it as failed beside an uploaded one, a tap queues it again, and delete removes the uploaded one.
     */
    @Test
    public void failedUploadIsListedRetriedAndDeletes() throws Exception {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-my-videos");
        // The one uploaded video, used later for the delete step and to check that the failure
        // registers nothing new.
        serverVideo("On the server");
        File gone = video("gone.mp4", 30000);
        Activity form = MediaHost.send(host, AppHost.show(form(gone)), "Failed clip");
        assertTrue(host.until(form::isFinishing, 15000));
        // The file is deleted after the form has finished but before the service runs, so the
        // failure happens inside UploadService and not in the form.
        gone.delete();
        Robolectric.buildService(UploadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
        // stored().get(0) is taken to be the failed clip, and status 3 is the failed state.
        assertTrue(host.until(() -> stored().get(0).getLocalStatus() == 3, 15000));
        // Only the seeded video is on the backend; the failed clip was never registered.
        assertEquals(1, backendVideos().size());
        Activity mine = myVideos();
        MediaHost.waitShown(host, mine, "On the server");
        View failed = MediaHost.awaitRow(host, mine.getWindow().getDecorView(), "Failed clip");
        assertTrue(AppHost.texts(failed).contains(mine.getString(R.string.upload_error)));

        // tapped again while the list may still rebind its rows; once queued (status 1) a tap does nothing
        assertTrue(host.until(() -> { host.click(MediaHost.rowWithText(mine.getWindow().getDecorView(), "Failed clip"));
            return stored().get(0).getLocalStatus() == 1; }, 15000));
        // Queuing again starts UploadService once more.
        assertEquals(UploadService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        ViewGroup row = (ViewGroup) MediaHost.awaitRow(host, mine.getWindow().getDecorView(), "On the server");
        // The edit icon opens a bottom sheet in the activity, found through mine.findViewById
        // rather than a dialog. Its delete button then asks for confirmation in a dialog.
        host.click(MediaHost.byId(row, R.id.myVideoItem_imgEdit));
        host.click(mine.findViewById(R.id.editVideoBottomSheetView_btnDelete));
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.deleteVideoDialog_btnDelete));
        assertTrue(host.until(() -> backendVideos().isEmpty(), 15000));
    }

    /**
     * J31, J29: a user without videos sees the samples, and a sample opens the YouTube player; upload opens the categories
     * until the videos sent from the form today fill the day's slots (the backend's upload_video_limit, 3).
     */
    @Test
    public void samplesUploadSlotsAndTheYoutubePlayer() {
        AppHost host = new AppHost();
        MediaHost.launchMain(host);
        Accounts.signIn("fb-my-videos-samples");
        Activity mine = myVideos();
        View root = mine.getWindow().getDecorView();
        // The sample list appears only after the backend reports no videos for this account, so
        // the test waits for a sample thumbnail.
        assertTrue(host.until(() -> MediaHost.byId(root, R.id.sampleVideoItem_imgThumb) != null, 10000));
        // The click goes to the thumbnail's parent view, and the player is started with the
        // sample's YouTube id.
        host.click((View) MediaHost.byId(root, R.id.sampleVideoItem_imgThumb).getParent());
        assertEquals("Sm1pL3dAy01", MediaHost.nextStarted(YoutubePlayerActivity.class).getStringExtra("YOUTUBE_ID"));
        // While slots remain, the header's upload button opens the category screen.
        host.click(MediaHost.byId(root, R.id.updateVideoHeaderView_tvUploadVideo));
        MediaHost.nextStarted(SelectUploadVideoCategoryActivity.class);

        // Three sends fill the backend's daily limit of 3, each waiting for its form to finish
        // before the next opens.
        for (int i = 1; i <= 3; i++) {
            Activity form = MediaHost.send(host, AppHost.show(form(video("day" + i + ".mp4", 30000))), "Clip " + i);
            assertTrue(host.until(form::isFinishing, 15000));
        }
        // A different upload button, in the list container, now gets the out-of-slot dialog
        // instead of the category screen.
        host.click(MediaHost.byId(root, R.id.myVideoListContainerFragment_tvUploadVideo));
        assertTrue(ShadowDialog.getLatestDialog() instanceof UploadVideoOutOfSlotDialog);
    }
}
