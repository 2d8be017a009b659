/*
 * Tests the lucky-code event screen opened for job 7. Each successful Facebook share earns a code,
 * which shows in a dialog, raises the count in tvTitle and is added to EventFragment's list.
 * ForResult.answer completes the share activity the screen started, and the static
 * FacebookActivity.nextOutcome decides whether that answer succeeds or cancels. SocialHost.reset
 * before each test restores the social backend's data, so the counts start from a known state.
 */
package com.jalrovio.mofiin.v2.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.shared.WebViewActivity;
import com.jalrovio.mofiin.api.request.LuckyCodeService;
import com.jalrovio.mofiin.custom.dialog.ReceivedLuckyCodeShareDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.ForResult;
import host.Accounts;
import host.AppHost;
import host.SocialHost;

@RunWith(RobolectricTestRunner.class)
public class EventJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        SocialHost.reset();
    }

    private static EventActivity open() {
        // JOB_ID is the only extra the screen is given, and 7 selects the event.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("JOB_ID", 7);
        return Robolectric.buildActivity(EventActivity.class, intent).setup().get();
    }

    /** J53: sharing the event on Facebook gets a lucky code, shown in a dialog and then in the list and count. */
    @Test
    public void sharingTheEventAddsALuckyCode() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-event");
        EventActivity event = open();
        // The count view stays hidden until the event loads, so its text is read only after it
        // becomes visible.
        host.await("count", 15000, () -> event.tvTitle.getVisibility() == View.VISIBLE);
        assertEquals(event.getString(R.string.total_event_code_message_format, "0"), event.tvTitle.getText().toString());

        event.findViewById(R.id.eventActivity_tvShare).performClick();
        // Answers the share screen started for a result; without this the share never completes
        // and no code is requested.
        ForResult.answer(event);
        host.await("code dialog", 15000, () -> ShadowDialog.getLatestDialog() instanceof ReceivedLuckyCodeShareDialog);
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.receiveLuckyCodeShareDialog_tvCode)).getText().toString();
        // The code text is the assertion message, so a failure shows the code that was received.
        assertTrue(code, code.startsWith("MF-"));
        host.await("new count", 15000, () -> event.tvTitle.getText().toString().equals(event.getString(R.string.total_event_code_message_format, "1")));
        EventFragment f = AppHost.fragment(event, EventFragment.class);
        host.await("listed code", 15000, () -> SocialHost.row(f.rcvItems, code) != null);

        event.findViewById(R.id.eventActivity_tvDetail).performClick();
        Intent detail = AppHost.nextStarted();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://www.event.example/iphonex", detail.getStringExtra("URL"));
    }

    /** J53: a second share on the same day is refused with the backend's message; a cancelled share asks for nothing. */
    @Test
    public void repeatedClaimsAreRefused() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-event-twice");
        // A "signup" action grants this account its first code, so the screen opens with a count
        // of 1.
        assertTrue(new LuckyCodeService().sendAction("signup").blockingFirst().isOk());

        EventActivity event = open();
        host.await("count", 15000, () -> event.tvTitle.getText().toString().equals(event.getString(R.string.total_event_code_message_format, "1")));
        // The outcome is static and would carry over to later shares and tests, so it is reset to
        // SUCCESS in finally even if the click or answer throws.
        com.facebook.FacebookActivity.nextOutcome = com.facebook.FacebookActivity.Outcome.CANCEL;
        try {
            event.findViewById(R.id.eventActivity_tvShare).performClick();
            ForResult.answer(event);
        } finally {
            com.facebook.FacebookActivity.nextOutcome = com.facebook.FacebookActivity.Outcome.SUCCESS;
        }
        // One step lets any queued work run. The count staying at 1 shows that the cancelled share
        // asked the backend for nothing.
        host.step();
        assertEquals(event.getString(R.string.total_event_code_message_format, "1"), event.tvTitle.getText().toString());

        event.findViewById(R.id.eventActivity_tvShare).performClick();
        ForResult.answer(event);
        host.await("second count", 15000, () -> event.tvTitle.getText().toString().equals(event.getString(R.string.total_event_code_message_format, "2")));
        // The signup code and the first share already count for today, so this share is refused
        // with the backend's message as a toast.
        event.findViewById(R.id.eventActivity_tvShare).performClick();
        ForResult.answer(event);
        host.await("refusal", 15000, () -> "You already got today's number.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
