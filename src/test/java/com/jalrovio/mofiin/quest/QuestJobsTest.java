package com.jalrovio.mofiin.quest;

import static host.QuestHost.awaitText;
import static host.QuestHost.click;
import static host.QuestHost.open;
import static host.Accounts.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.api.viewmodel.defination.QuestResultStatus;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Accounts;
import host.AppHost;
import host.QuestHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class QuestJobsTest {
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void reset() {
        AppHost.resetBackendAndSignOut();
        SessionStore.setLastReceivedQuest(0);
    }

    @After
    public void close() {
        QuestHost.closeAll();
    }

    private static List<QuestResult> myResults() {
        return ApiClient.createService(JobApi.class).getQuestResults(new HashMap<>()).blockingFirst().getData();
    }

    private static List<String> tabs(Activity screen, int id) {
        TabLayout tabs = screen.findViewById(id);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = String.valueOf(tabs.getTabAt(i).getText());
        return Arrays.asList(titles);
    }

    /** J39: the quest screen of a signed-in user has the daily, new and results pages; the new page lists GET /quests. */
    @Test
    public void questScreenShowsDailyNewAndResultPages() {
        signIn("seed-user-1");
        QuestActivity screen = open(QuestActivity.class, new Intent());
        View root = screen.getWindow().getDecorView();
        awaitText(host, root, "Tell us what you like in the app");
        assertEquals(Arrays.asList("Daily", "Quests", "Results"), tabs(screen, R.id.questFragment_tabLayout));
        for (String quest : Arrays.asList("Share our page in a group", "Photo with the sticker", "Read 3 articles")) {
            awaitText(host, root, quest);
        }
        assertEquals(401, SessionStore.getLastReceivedQuest());

        QuestHost.tapText(root, "Photo with the sticker");
        assertEquals(403, AppHost.nextStarted(SubmitQuestActivity.class).getIntExtra("JOB_ID", 0));
    }

    /** J39: guests get no results page; the badge counts the quests newer than the last one seen, and the quest tab clears it. */
    @Test
    public void guestsGetTwoPagesAndTheBadgeCountsNewQuests() {
        host.launch(a -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        assertTrue(SessionStore.isGuest());
        SessionStore.setLastReceivedQuest(402);
        Activity main = open(com.jalrovio.mofiin.v2.main.MainActivity.class, new Intent());
        assertTrue(host.until(() -> SessionStore.getLastReceivedQuest() == 401, 10000));
        assertEquals(1, SessionStore.getLastReceivedQuestCount());
        assertEquals(Arrays.asList("Daily", "Quests"), tabs(main, R.id.questFragment_tabLayout));
        QuestHost.pauseAndResume(main);
        View badge = main.findViewById(R.id.mainFragment_tvQuestCount);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", ((android.widget.TextView) badge).getText().toString());
        click(main.findViewById(R.id.mainFragment_tvQuest));
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(0, SessionStore.getLastReceivedQuestCount());
    }

    /** J41: a link answer is sent with POST /quests/{id}/results; the screen then closes. */
    @Test
    public void linkAnswerIsSubmitted() {
        signIn("seed-user-2");
        SubmitQuestActivity screen = open(SubmitQuestActivity.class, new Intent().putExtra("JOB_ID", 401));
        View root = screen.getWindow().getDecorView();
        awaitText(host, root, "Share our page in a group");
        EditText link = screen.findViewById(R.id.submitQuestFragment_edtLink);
        link.setText("not a link");
        assertFalse(screen.findViewById(R.id.submitQuestFragment_btnSubmit).isEnabled());
        link.setText("https://example.com/groups/1/posts/2");
        assertTrue(screen.findViewById(R.id.submitQuestFragment_btnSubmit).isEnabled());
        click(screen.findViewById(R.id.submitQuestFragment_btnSubmit));
        assertTrue(host.until(() -> myResults().size() == 1, 10000));
        assertEquals(401, myResults().get(0).getJob().getId());
        assertTrue(host.until(() -> ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.LoadingDialog, 15000));
        ShadowDialog.getLatestDialog().dismiss();
        host.step();
        assertTrue(screen.isFinishing());
    }

    /** J41: the steps page splits the quest's description into its steps; a text answer is sent as text. */
    @Test
    public void stepsAreShownAndATextAnswerIsSubmitted() {
        signIn("seed-user-2");
        SubmitQuestActivity screen = open(SubmitQuestActivity.class, new Intent().putExtra("JOB_ID", 402));
        View root = screen.getWindow().getDecorView();
        awaitText(host, root, "Tell us what you like in the app");
        assertEquals(Arrays.asList("Steps", "Introduction"), tabs(screen, R.id.submitQuestFragment_tabLayout));
        android.support.v7.widget.RecyclerView steps = QuestHost.find(root, android.support.v7.widget.RecyclerView.class);
        assertEquals(2, steps.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.submitQuestFragment_edtLink)).setText("The loto screen is fun.");
        click(screen.findViewById(R.id.submitQuestFragment_btnSubmit));
        assertTrue(host.until(() -> myResults().size() == 1, 10000));
        assertEquals(402, myResults().get(0).getJob().getId());
    }

    /** J41: a photo answer is picked with the image picker and sent as the photos[] part. */
    @Test
    public void photoAnswerIsPickedAndSubmitted() throws Exception {
        signIn("seed-user-2");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SubmitQuestActivity screen = open(SubmitQuestActivity.class, new Intent().putExtra("JOB_ID", 403));
        awaitText(host, screen.getWindow().getDecorView(), "Photo with the sticker");
        assertFalse(screen.findViewById(R.id.submitQuestFragment_btnSubmit).isEnabled());
        click(screen.findViewById(R.id.submitQuestFragmentimgResult));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File photo = File.createTempFile("sticker", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(screen.findViewById(R.id.submitQuestFragment_btnSubmit).isEnabled());
        click(screen.findViewById(R.id.submitQuestFragment_btnSubmit));
        assertTrue(host.until(() -> myResults().size() == 1, 10000));
        assertEquals(1, myResults().get(0).getPhotos().size());
    }

    /** J41: a guest is asked to log in; a user whose profile is not complete is sent to complete it; nothing is sent. */
    @Test
    public void guestLogsInAndIncompleteProfileGoesToCompleteProfileFirst() {
        host.launch(a -> { }, com.jalrovio.mofiin.v2.main.MainActivity.class, 20000);
        SubmitQuestActivity screen = open(SubmitQuestActivity.class, new Intent().putExtra("JOB_ID", 402));
        awaitText(host, screen.getWindow().getDecorView(), "Tell us what you like in the app");
        ((EditText) screen.findViewById(R.id.submitQuestFragment_edtLink)).setText("Nice app");
        click(screen.findViewById(R.id.submitQuestFragment_btnSubmit));
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.jalrovio.mofiin.custom.dialog.RequireLoginDialog);

        signIn("EAA-j41-new");
        click(screen.findViewById(R.id.submitQuestFragment_btnSubmit));
        Intent next = AppHost.nextStarted(CompleteProfileActivity.class);
        assertFalse(next.getBooleanExtra("IS_NEW_USER", true));
        host.step();
        assertTrue(myResults().isEmpty());
    }

    /** J42: the results page lists GET /quest_results; a rejected answer is applied again with PUT /quest_results/{id}, and the page then shows it pending. */
    @Test
    public void rejectedResultIsAppliedAgain() {
        signIn("seed-user-1");
        QuestActivity quests = open(QuestActivity.class, new Intent());
        View root = quests.getWindow().getDecorView();
        View reason = awaitText(host, root, String.format(quests.getString(R.string.quest_rejected_format), "the link does not open"));
        click(QuestHost.row(reason).findViewById(R.id.questResultItem_btnApplyAgain));
        Intent again = AppHost.nextStarted(SubmitQuestActivity.class);
        assertEquals(501, ((QuestResult) again.getSerializableExtra("QUEST_RESULT")).getId());

        SubmitQuestActivity screen = open(SubmitQuestActivity.class, again);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.submitQuestFragment_grpBottomControls).getVisibility());
        ((EditText) screen.findViewById(R.id.submitQuestFragment_edtLink)).setText("https://example.com/groups/1/posts/3");
        click(screen.findViewById(R.id.submitQuestFragment_btnSubmit));
        assertTrue(host.until(() -> myResults().get(0).getStatus() == QuestResultStatus.PENDING, 10000));
        assertEquals(1, myResults().size());
        // the results page reloads when the answer is in
        awaitText(host, root, quests.getString(R.string.waiting_for_review));
    }
}
