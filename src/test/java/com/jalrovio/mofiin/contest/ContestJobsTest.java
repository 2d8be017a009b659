/*
 * Exercises the contest screens under Robolectric and checks both what each screen shows and what
 * the backend holds afterwards. AppHost.start() runs once for the class, and before every test the
 * backend is reset and the user signed out. Tests that need an account then sign in. A test opens
 * a screen with QuestHost.open, clicks its views, and then either reads the next started intent
 * with AppHost.nextStarted or polls with host.until while asynchronous work lands. Results are
 * read back through the ContestService proxy in api: contest() and mine() block on the first
 * emission. QuestHost.closeAll() runs after every test.
 */
package com.jalrovio.mofiin.contest;

import static host.QuestHost.open;
import static host.Accounts.signIn;
import static host.QuestHost.tapText;
import static host.AppHost.texts;
import static host.AppHost.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.infra.model.DBUploadVideo;
import com.jalrovio.mofiin.infra.repository.UploadVideoStore;
import com.jalrovio.mofiin.uploadvideo.MyVideoActivity;
import com.jalrovio.mofiin.uploadvideo.UploadService;
import com.jalrovio.mofiin.uploadvideo.UploadVideoActivity;
import com.jalrovio.mofiin.uploadvideo.YoutubePlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backendstub.BackendServer;
import host.Accounts;
import host.AppHost;
import host.MediaHost;
import host.MediaStoreStandIn;
import host.QuestHost;

/**
 * The qualifier gives a 411dp by 3000dp window. A RecyclerView only lays out rows that fit on
 * screen, so the tall window keeps rows found by text below present in the view tree.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ContestJobsTest {
    /**
     * Shared by all tests of the instance for stepping the main looper and for host.until polling
     * with a millisecond timeout.
     */
    private final AppHost host = new AppHost();
    /**
     * Built once per test instance and used only to read backend state back, never to drive the
     * screens.
     */
    private final com.jalrovio.mofiin.api.service.ContestService api =
            ApiClient.createService(com.jalrovio.mofiin.api.service.ContestService.class);

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void reset() {
        // Runs before every test. Assertions below on exact counts, such as one own entry in
        // contest 1 or a vote count of 6, assume no entries or votes left over from other tests.
        AppHost.resetBackendAndSignOut();
    }

    @After
    public void close() {
        QuestHost.closeAll();
    }

    /**
     * Blocks on the first emission of GET for the contest and unwraps its data. The Contest is
     * passed as the serializable "CONTEST" extra, the same way the screens hand it on.
     */
    private Contest contest(int id) {
        return api.getContest(id).blockingFirst().getData();
    }

    private List<ContestResult> mine(int contestId) {
        // Results are filtered with is_mine=true, so the list holds only the entries of the user
        // who is signed in at call time.
        Map<String, String> q = new HashMap<>();
        q.put("is_mine", "true");
        return api.getContestResults(contestId, q).blockingFirst().getData();
    }

    /**
     * Writes a real 40x30 JPEG, compressed at quality 90, to a new temp file. The path can then be
     * passed as IMAGE_PATH and passes the exists() checks below. Every call returns a different
     * file.
     */
    private static String image() throws Exception {
        File f = File.createTempFile("entry", ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Taps "copy link" in a share overlay; returns the copied link. */
    private static String copiedLink(View share) {
        // The link is read back from the system clipboard, so this only works after the share
        // overlay's copy action has put a primary clip there.
        QuestHost.click(share.findViewById(R.id.shareSocialView_imgCopyLink));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) share.getContext().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        return clip.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Sends a photo entry to contest 1 with the given title from its entry form; returns the form. */
    private ContestUploadPhotoActivity joinWithPhoto(String title) throws Exception {
        // Both extras the form reads are set here: the photo path from image() and contest 1
        // fetched fresh from the backend.
        Intent intent = new Intent().putExtra("IMAGE_PATH", image()).putExtra("CONTEST", contest(1));
        ContestUploadPhotoActivity screen = open(ContestUploadPhotoActivity.class, intent);
        ((EditText) screen.findViewById(R.id.uploadVideoFragment_edtTitle)).setText(title);
        // Submitting is asynchronous. Callers wait for isFinishing() or a toast instead of
        // asserting at once.
        QuestHost.click(screen.findViewById(R.id.uploadVideoActivity_tvSubmit));
        return screen;
    }

    /** J32: the old main screen's contest tab lists GET /contests; a tap opens the contest, a join broadcast marks it. */
    @Test
    public void contestListShowsTheContestsAndOpensOne() {
        // The account must be signed in before the main screen opens, so the contest tab loads
        // with that user's session.
        signIn("EAA-j32");
        // INDEX 1 selects the contest tab of the old main screen.
        Activity main = open(com.jalrovio.mofiin.main.MainActivity.class, new Intent().putExtra("INDEX", 1));
        View root = main.getWindow().getDecorView();
        // Waits for the list to load from the backend before reading the other titles.
        QuestHost.awaitText(host, root, "Spring cooking");
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Best city photo", "200", "Show your talent", "300")));

        // Only the contest id is set on the entry. The list is expected to match on it and mark
        // that row joined.
        ContestResult entry = new ContestResult();
        entry.setContestId(2);
        Intent joined = new Intent("SUBMIT_CONTEST_PHOTO").putExtra("CONTEST_ID", 2).putExtra("CONTEST_RESULT", entry);
        // The broadcast goes through LocalBroadcastManager on the activity's context. The screen
        // must already be registered for "SUBMIT_CONTEST_PHOTO" when it is sent.
        LocalBroadcastManager.getInstance(main).sendBroadcast(joined);
        // Runs the queued receiver and any list redraw on the main looper before the row is
        // inspected.
        host.step();
        View row = QuestHost.row(withText(root, "Show your talent"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.contestItem_tvJoined).getVisibility());
        // The row of contest 1 must stay unmarked, proving the broadcast only affected contest 2.
        assertEquals(View.GONE, QuestHost.row(withText(root, "Best city photo")).findViewById(R.id.contestItem_tvJoined).getVisibility());

        tapText(root, "Best city photo");
        Intent next = AppHost.nextStarted(ContestDetailActivity.class);
        assertEquals(1, ((Contest) next.getSerializableExtra("CONTEST")).getId());
    }

    /** J33: a contest's screen shows its entries; a gallery photo or a framed camera photo goes on to the entry form; share and vote. */
    @Test
    public void contestDetailShowsTheEntriesAndJoinsWithAPhoto() throws Exception {
        signIn("EAA-j33");
        // Opened by CONTEST_ID alone, so the screen must load the contest itself.
        ContestDetailActivity screen = open(ContestDetailActivity.class, new Intent().putExtra("CONTEST_ID", 1));
        View root = screen.getWindow().getDecorView();
        QuestHost.awaitText(host, root, "Minh Tran");
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Best city photo", "Lan Pham", "5", "3")));

        QuestHost.click(screen.findViewById(R.id.contestDetailActivity_btnJoin));
        QuestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnFromGallery));
        // The gallery picker is not run. Its result is fed straight back to the screen as
        // RESULT_OK with a file URI, standing for the user's choice.
        shadowOf(screen).receiveResult(AppHost.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image()))));
        // The form must receive a path that exists on disk, not just the URI it was given.
        assertTrue(new File(AppHost.nextStarted(ContestUploadPhotoActivity.class).getStringExtra("IMAGE_PATH")).exists());

        QuestHost.click(screen.findViewById(R.id.contestDetailActivity_btnJoin));
        // The second Join uses the camera option, which opens the frame camera instead of the
        // entry form.
        QuestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnCamera));
        Intent camera = AppHost.nextStarted(FrameCameraActivity.class);
        // Contest 1 carries 2 frames. The camera gets the whole Contest so it can offer them.
        assertEquals(2, ((Contest) camera.getSerializableExtra("CONTEST")).getFrames().size());
        // Feeds the camera's result back. The screen is expected to pass this exact path and
        // contest 1 on to the entry form.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("IMAGE_PATH", "/tmp/framed.jpg"));
        Intent form = AppHost.nextStarted(ContestUploadPhotoActivity.class);
        assertEquals("/tmp/framed.jpg", form.getStringExtra("IMAGE_PATH"));
        assertEquals(1, ((Contest) form.getSerializableExtra("CONTEST")).getId());

        QuestHost.click(screen.findViewById(R.id.contestDetailActivity_btnShare));
        // The copied share link is built from the backend base URL, the contest id and
        // source=android; for contest 1 this gives /pages/contest-1.html?source=android.
        assertEquals(BackendServer.BASE + "/pages/contest-1.html?source=android", copiedLink(screen.findViewById(R.id.contestDetailActivity_vwShareSocial)));
        QuestHost.click(screen.findViewById(R.id.contestDetailActivity_btnVote));
        assertEquals(1, ((Contest) AppHost.nextStarted(ContestVotingActivity.class).getSerializableExtra("CONTEST")).getId());
    }

    /** J33: a gallery video goes on to the video entry form unless it runs over ten minutes (half seconds round up). */
    @Test
    public void videoContestTakesGalleryVideosOfUpToTenMinutes() throws Exception {
        signIn("EAA-j33v");
        ContestDetailActivity screen = open(ContestDetailActivity.class, new Intent().putExtra("CONTEST_ID", 2));
        // Waiting for an entry author makes sure the contest has loaded before Join is pressed.
        QuestHost.awaitText(host, screen.getWindow().getDecorView(), "Hoa Le");
        // No entry form has been started yet, so the single one found after the loop must come
        // from a picked video.
        assertTrue(AppHost.nextStarted(ContestUploadVideoActivity.class) == null);
        // 600500 ms is 600.5 s and rounds up to 601 s, over the 600 s limit, so it is refused.
        // 599500 ms is 599.5 s and rounds to exactly 600 s, so it is accepted. The longer video is
        // tried first, so the toast checked after the loop is the refusal.
        for (String ms : new String[] {"600500", "599500"}) {
            Uri video = Uri.fromFile(File.createTempFile("talent", ".mp4"));
            // The duration is registered for the same data source the screen will open, keyed by
            // context and URI. This lets MediaMetadataRetriever report it for an empty temp file.
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(screen, video),
                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, ms);
            QuestHost.click(screen.findViewById(R.id.contestDetailActivity_btnJoin));
            QuestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnFromGallery));
            shadowOf(screen).receiveResult(AppHost.nextStarted(), Activity.RESULT_OK, new Intent().setData(video));
        }
        assertEquals(screen.getString(R.string.file_too_large), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent form = AppHost.nextStarted(ContestUploadVideoActivity.class);
        assertEquals(2, ((Contest) form.getSerializableExtra("CONTEST")).getId());
        // A second null proves the refused video started no form at all.
        assertTrue(AppHost.nextStarted(ContestUploadVideoActivity.class) == null);
    }

    /** J33: a pending upload stored for the contest comes first as the user's own entry; guests are asked to log in. */
    @Test
    public void ownPendingUploadComesFirstAndGuestsMustLogIn() {
        // No sign-in happens in this test, so the screen is seen by a guest after the reset.
        DBUploadVideo pending = new DBUploadVideo(new File("/tmp/v.mp4"), "/tmp/t.png", "My beatbox", "", 0, "", "", 12);
        pending.setSortOrder(2);
        pending.setLocalStatus(1);
        // The insert runs on an IO thread and the test blocks until it emits. This way the stored
        // upload exists before the contest screen queries it.
        new UploadVideoStore().observeInsertVideo(pending).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst();

        ContestDetailActivity screen = open(ContestDetailActivity.class, new Intent().putExtra("CONTEST_ID", 2));
        View root = screen.getWindow().getDecorView();
        QuestHost.awaitText(host, root, "Hoa Le");
        List<String> shown = texts(root);
        // The pending label must appear, and it must come before the first backend entry in the
        // screen's text order. On failure, the full list of texts is printed.
        assertTrue(shown.toString(), shown.indexOf(screen.getString(R.string.process_pending)) >= 0
                && shown.indexOf(screen.getString(R.string.process_pending)) < shown.indexOf("Hoa Le"));
        // Join is hidden because an entry for this contest is already waiting.
        assertEquals(View.GONE, screen.findViewById(R.id.contestDetailActivity_btnJoin).getVisibility());

        QuestHost.click(screen.findViewById(R.id.contestDetailActivity_btnVote));
        // As a guest, Vote shows the login dialog instead of opening the voting screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RequireLoginDialog);
        assertTrue(AppHost.nextStarted(ContestVotingActivity.class) == null);
    }

    /**
     * J34, J59, J31: a video entry sent from a contest's Join reaches the contest; the contest and My videos, open on a video
     * sent from the upload form, stay open as both finish, then My videos shows the entry uploaded.
     */
    @Test
    public void videoEntryFromJoinReachesTheContest() throws Exception {
        // The main screen is launched first, then the account is signed in.
        MediaHost.launchMain(host);
        signIn("EAA-j34");
        org.robolectric.Robolectric.setupContentProvider(MediaStoreStandIn.class, android.provider.MediaStore.AUTHORITY); // the service hands tus a MediaStore uri
        File video = File.createTempFile("talent", ".mp4");
        // 1 MiB of zeros, so the file length is 1048576 bytes. That same length is compared with
        // the uploaded file's Content-Length at the end.
        java.nio.file.Files.write(video.toPath(), new byte[1024 * 1024]);
        // 30000 ms is 30 s. This matches the VIDEO_TIME of 30 passed to the second upload form
        // below.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video)),
                android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "30000");
        // A frame stored at time -1 is the one a no-argument getFrameAtTime returns, which
        // provides a thumbnail.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video.getPath(), -1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        ContestDetailActivity contest = open(ContestDetailActivity.class, new Intent().putExtra("CONTEST_ID", 2));
        QuestHost.awaitText(host, contest.getWindow().getDecorView(), "Hoa Le");
        QuestHost.click(contest.findViewById(R.id.contestDetailActivity_btnJoin));
        QuestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.editVideoBottomSheetView_btnFromGallery));
        shadowOf(contest).receiveResult(AppHost.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The intent started by the gallery pick is opened as a real activity and sent with the
        // title "Juggling".
        Activity entry = MediaHost.send(host, open(ContestUploadVideoActivity.class, AppHost.nextStarted(ContestUploadVideoActivity.class)), "Juggling");
        // Sending first shows a policy dialog, and the entry only goes on after OK.
        QuestHost.click(ShadowDialog.getLatestDialog().findViewById(R.id.uploadVideoPolicyDialog_btnOk));
        // Waits until the contest entry form closes itself after sending.
        assertTrue(host.until(entry::isFinishing, 10000));
        // A second video, sent from the plain upload form, so My videos holds two uploads waiting
        // for the service.
        Activity form = MediaHost.send(host, open(UploadVideoActivity.class, new Intent().putExtra("VIDEO_PATH", video.getAbsolutePath())
                .putExtra("CATEGORY_ID", 21).putExtra("CATEGORY_NAME", "Daily life").putExtra("VIDEO_TIME", 30L)), "Dance");
        assertTrue(host.until(form::isFinishing, 10000));

        // Both items must be listed in My videos before the service runs.
        MediaHost.awaitRow(host, open(MyVideoActivity.class, new Intent()).getWindow().getDecorView(), "Dance");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric records started services without running them. The recorded intent is
        // therefore used to create the service and deliver one start command by hand.
        UploadService service = org.robolectric.Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1).get();
        // The service stops itself once its queue is done, which can take up to 30 s here.
        assertTrue(host.until(() -> shadowOf(service).isStoppedBySelf(), 30000));
        assertEquals("Juggling", mine(2).get(0).getTitle());
        // The backend must serve the whole uploaded file: its length equals the 1 MiB written
        // above.
        assertEquals(video.length(), new java.net.URL(mine(2).get(0).getVideo().getUrl()).openConnection().getContentLengthLong());
        View row = MediaHost.awaitRow(host, open(MyVideoActivity.class, new Intent()).getWindow().getDecorView(), "Juggling");
        // After the upload, the entry's row in My videos shows the approved status.
        assertTrue(texts(row).contains(row.getContext().getString(R.string.approved)));
    }

    /** J35: a photo entry is posted to POST /contests/{id}/join and the screen closes. */
    @Test
    public void photoEntryIsPostedToTheContest() throws Exception {
        signIn("EAA-j35");
        ContestUploadPhotoActivity screen = joinWithPhoto("Old town at night");
        // The form closes itself only after the backend accepted the join.
        assertTrue(host.until(screen::isFinishing, 10000));
        List<ContestResult> mine = mine(1);
        // Exactly one own entry, since the reset left none for this account.
        assertEquals(1, mine.size());
        assertEquals("Old town at night", mine.get(0).getTitle());
    }

    /** J35: an empty title is refused on the device; a second entry to the same contest is refused by the backend. */
    @Test
    public void photoEntryNeedsATitleAndOnlyOneEntryPerContest() throws Exception {
        signIn("EAA-j35b");
        // A title of one space must be refused, so the check does not accept whitespace as a
        // title.
        ContestUploadPhotoActivity first = joinWithPhoto(" ");
        assertEquals(first.getString(R.string.empty_video_title), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) first.findViewById(R.id.uploadVideoFragment_edtTitle)).setText("One");
        QuestHost.click(first.findViewById(R.id.uploadVideoActivity_tvSubmit));
        assertTrue(host.until(first::isFinishing, 10000));

        ContestUploadPhotoActivity second = joinWithPhoto("Two");
        // The refusal text comes from the backend's answer, shown as a toast. It is waited for
        // because the join is asynchronous.
        assertTrue(host.until(() -> "You already joined this contest.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(second.isFinishing());
        // The first entry is kept unchanged by the refused second join.
        assertEquals("One", mine(1).get(0).getTitle());
    }

    /** J35: the frame camera offers "no frame" plus the contest's frames and returns the taken photo's path. */
    @Test
    public void frameCameraReturnsTheTakenPhoto() {
        FrameCameraActivity screen = open(FrameCameraActivity.class, new Intent().putExtra("CONTEST", contest(1)));
        android.support.v7.widget.RecyclerView frames = screen.findViewById(R.id.frameCameraFragment_rclFrame);
        // 3 items: the "no frame" choice plus the 2 frames of contest 1.
        assertEquals(3, frames.getAdapter().getItemCount());
        // Lets the strip lay out before its children are counted.
        host.step();
        assertEquals(3, frames.getChildCount()); // the frames sit side by side in the strip
        QuestHost.click(screen.findViewById(R.id.frameCameraFragment_imgCapture));
        // Capture is asynchronous. The preview only appears once a photo has been taken.
        assertTrue(host.until(() -> screen.findViewById(R.id.frameCameraFragment_lnlPreview).getVisibility() == View.VISIBLE, 15000));
        QuestHost.click(screen.findViewById(R.id.frameCameraFragment_btnSave));
        assertTrue(host.until(screen::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result path must point to a file the camera actually wrote.
        assertTrue(new File(shadowOf(screen).getResultIntent().getStringExtra("IMAGE_PATH")).exists());
    }

    /** J36: the voting cards show the entries not voted on yet; a vote reaches the backend. */
    @Test
    public void votingCardsSendTheVote() {
        signIn("EAA-j36");
        ContestVotingActivity screen = open(ContestVotingActivity.class, new Intent().putExtra("CONTEST", contest(1)));
        View root = screen.getWindow().getDecorView();
        // The first card has loaded once its title is on screen.
        assertTrue(host.until(() -> withText(root, "Bridge at dawn") != null, 10000));
        QuestHost.click(screen.findViewById(R.id.contestVotingFragment_btnVote));
        // Waits until the backend has counted the vote, seen as result 1 reaching 6 votes.
        assertTrue(host.until(() -> api.getContestResult(1).blockingFirst().getData().getVoteCount() == 6, 15000));
        // After the vote, the next card is shown.
        assertTrue(withText(root, "Night market") != null);
        assertTrue(api.getContestResult(1).blockingFirst().getData().isVoted());
    }

    /** J38: a prize from GET /fetch_data is shown on the old main screen; OK marks it seen with the backend. */
    @Test
    public void prizeNoticeIsShownAndMarkedSeen() {
        signIn("seed-user-1");
        // Asks the application to refresh its badge data. The prize flag is then polled, because
        // the fetch is asynchronous.
        com.jalrovio.mofiin.app.MApplication.getInstance().updateBadgeStatus();
        assertTrue(host.until(() -> com.jalrovio.mofiin.app.MApplication.getInstance().hasContestPrizes(), 10000));
        // The main screen is opened only after the prize is known, so it can show the dialog as it
        // starts.
        open(com.jalrovio.mofiin.main.MainActivity.class, new Intent());
        Dialog prize = ShadowDialog.getLatestDialog();
        assertTrue(prize instanceof com.jalrovio.mofiin.custom.dialog.WinContestDialog);
        assertTrue(texts(prize.getWindow().getDecorView()).toString().contains("Spring rolls"));
        QuestHost.click(prize.findViewById(R.id.winContestPrizeDialog_btnOk));
        com.jalrovio.mofiin.api.service.SettingsApi settings = ApiClient.createService(com.jalrovio.mofiin.api.service.SettingsApi.class);
        // OK tells the backend the prize was seen. The test polls until fetch_data no longer
        // returns any prizes.
        assertTrue(host.until(() -> settings.fetchData(0, 0).blockingFirst().getData().getContestPrizes().isEmpty(), 10000));
    }

    /** J33: a contest that is over shows no join or vote and ranks its entries with prizes. */
    @Test
    public void closedContestHidesTheActionsAndShowsThePrizes() {
        signIn("EAA-j33c");
        ContestDetailActivity screen = open(ContestDetailActivity.class, new Intent().putExtra("CONTEST_ID", 3));
        View root = screen.getWindow().getDecorView();
        // The entry row, found by its author, is used later to check the prize icon.
        View name = QuestHost.awaitText(host, root, "Lan Pham");
        // The whole action bar (join and vote) is gone, not just disabled.
        assertEquals(View.GONE, screen.findViewById(R.id.contestDetailActivity_lnlAction).getVisibility());
        assertTrue(texts(root).contains(screen.getString(R.string.contest_is_over)));
        assertEquals(View.VISIBLE, QuestHost.row(name).findViewById(R.id.contestDetailItem_imgPrice).getVisibility());
    }

    /** J36: the own entry is not offered for a vote; a report moves on to the next card; after the last card the cards go. */
    @Test
    public void votingSkipsOwnEntryReportsAndEndsAfterTheLastCard() throws Exception {
        signIn("EAA-j36b");
        // The user's own entry is created first, so the test can check it is never offered as a
        // card.
        ContestUploadPhotoActivity join = joinWithPhoto("Mine");
        assertTrue(host.until(join::isFinishing, 10000));

        ContestVotingActivity screen = open(ContestVotingActivity.class, new Intent().putExtra("CONTEST", contest(1)));
        View root = screen.getWindow().getDecorView();
        QuestHost.awaitText(host, root, "Bridge at dawn");
        QuestHost.click(screen.findViewById(R.id.contestVotingActivity_btnReport));
        android.support.v7.app.AlertDialog report = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The report needs a reason typed into the dialog's text field before the positive button
        // sends it.
        QuestHost.find(report.getWindow().getDecorView(), EditText.class).setText("Not a photo of the city");
        report.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Reporting moves on to the next card.
        QuestHost.awaitText(host, root, "Night market");
        QuestHost.click(screen.findViewById(R.id.contestVotingFragment_btnSkip));
        // Skipping the last card hides the card stack after the looper runs.
        host.step();
        assertEquals(View.GONE, screen.findViewById(R.id.contestVotingFragment_vwCards).getVisibility());
        // The user's own entry titled "Mine" never appeared as a card.
        assertTrue(withText(root, "Mine") == null);
        // Neither the report nor the skip may add a vote, so result 2 keeps 3 votes.
        assertEquals(3, api.getContestResult(2).blockingFirst().getData().getVoteCount());
    }

    /** J37: an entry of a contest that is over is shown, not handed on to the voting screen. */
    @Test
    public void entryOfAClosedContestIsShown() {
        signIn("EAA-j37b");
        // Result 4 belongs to a contest that is over. The screen must show it itself instead of
        // closing and forwarding to voting.
        ContestResultDetailActivity screen = open(ContestResultDetailActivity.class, new Intent().putExtra("CONTEST_RESULT_ID", 4));
        QuestHost.awaitText(host, screen.getWindow().getDecorView(), "Spring rolls");
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Spring cooking", "Lan Pham")));
        assertFalse(screen.isFinishing());
        assertTrue(AppHost.nextStarted(ContestVotingActivity.class) == null);
    }

    /** J33, J37: an entry tapped in a contest's list opens the entry screen with its title, contest and author. */
    @Test
    public void entryTappedInTheContestListIsShown() {
        MediaHost.launchMain(host);
        signIn("EAA-j37c");
        ContestDetailActivity contest = open(ContestDetailActivity.class, new Intent().putExtra("CONTEST_ID", 1));
        // Tapping the author in the entry's row opens that entry.
        QuestHost.tapText(QuestHost.row(QuestHost.awaitText(host, contest.getWindow().getDecorView(), "Minh Tran")), "Minh Tran");
        // The started intent is opened as a real activity, so the test checks the extras the list
        // actually passed.
        ContestResultDetailActivity screen = open(ContestResultDetailActivity.class, AppHost.nextStarted(ContestResultDetailActivity.class));
        QuestHost.awaitText(host, screen.getWindow().getDecorView(), "Night market");
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Best city photo", "Minh Tran")));
        assertFalse(screen.isFinishing());
    }

    /** J37: an entry opened by id shows its contest, title and votes; play opens the YouTube player. */
    @Test
    public void entryDetailShowsTheEntryAndPlaysIt() {
        signIn("EAA-j37");
        ContestResultDetailActivity screen = open(ContestResultDetailActivity.class, new Intent().putExtra("CONTEST_RESULT_ID", 3));
        View root = screen.getWindow().getDecorView();
        // Waits for the entry's title, loaded by CONTEST_RESULT_ID 3.
        assertTrue(host.until(() -> withText(root, "Beatbox") != null, 10000));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Show your talent", "Hoa Le", "2")));
        QuestHost.click(screen.findViewById(R.id.contestResultFragment_imgPlay));
        Intent play = AppHost.nextStarted(YoutubePlayerActivity.class);
        // The player must receive the entry's YouTube id as given by the backend.
        assertEquals("Bx7bEaT0bOx", play.getStringExtra("YOUTUBE_ID"));
        QuestHost.click(screen.findViewById(R.id.contestResultFragment_imgShare));
        // The share link follows the same pattern as a contest's link, using contest-result and
        // the entry id.
        assertEquals(BackendServer.BASE + "/pages/contest-result-3.html?source=android", copiedLink(screen.findViewById(R.id.contestResultFragment_vwShareSocial)));
    }
}
