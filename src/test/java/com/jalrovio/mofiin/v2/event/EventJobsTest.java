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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EventActivity.class).putExtra("JOB_ID", 7);
        return Robolectric.buildActivity(EventActivity.class, intent).setup().get();
    }

    /** J53: sharing the event on Facebook gets a lucky code, shown in a dialog and then in the list and count. */
    @Test
    public void sharingTheEventAddsALuckyCode() {
        AppHost host = new AppHost();
        SocialHost.signIn("fb-event");
        EventActivity event = open();
        SocialHost.await(host, "count", () -> event.tvTitle.getVisibility() == View.VISIBLE);
        assertEquals(event.getString(R.string.total_event_code_message_format, "0"), event.tvTitle.getText().toString());

        event.findViewById(R.id.eventActivity_tvShare).performClick();
        SocialHost.answer(event);
        SocialHost.await(host, "code dialog", () -> ShadowDialog.getLatestDialog() instanceof ReceivedLuckyCodeShareDialog);
        String code = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.receiveLuckyCodeShareDialog_tvCode)).getText().toString();
        assertTrue(code, code.startsWith("MF-"));
        SocialHost.await(host, "new count", () -> event.tvTitle.getText().toString().equals(event.getString(R.string.total_event_code_message_format, "1")));
        EventFragment f = SocialHost.fragment(event, EventFragment.class);
        SocialHost.await(host, "listed code", () -> SocialHost.row(f.rcvItems, code) != null);

        event.findViewById(R.id.eventActivity_tvDetail).performClick();
        Intent detail = SocialHost.nextStarted();
        assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://www.event.example/iphonex", detail.getStringExtra("URL"));
    }

    /** J53: a second share on the same day is refused with the backend's message; a cancelled share asks for nothing. */
    @Test
    public void repeatedClaimsAreRefused() {
        AppHost host = new AppHost();
        SocialHost.signIn("fb-event-twice");
        assertTrue(new LuckyCodeService().sendAction("signup").blockingFirst().isOk());

        EventActivity event = open();
        SocialHost.await(host, "count", () -> event.tvTitle.getText().toString().equals(event.getString(R.string.total_event_code_message_format, "1")));
        com.facebook.FacebookActivity.nextOutcome = com.facebook.FacebookActivity.Outcome.CANCEL;
        try {
            event.findViewById(R.id.eventActivity_tvShare).performClick();
            SocialHost.answer(event);
        } finally {
            com.facebook.FacebookActivity.nextOutcome = com.facebook.FacebookActivity.Outcome.SUCCESS;
        }
        host.step();
        assertEquals(event.getString(R.string.total_event_code_message_format, "1"), event.tvTitle.getText().toString());

        event.findViewById(R.id.eventActivity_tvShare).performClick();
        SocialHost.answer(event);
        SocialHost.await(host, "second count", () -> event.tvTitle.getText().toString().equals(event.getString(R.string.total_event_code_message_format, "2")));
        event.findViewById(R.id.eventActivity_tvShare).performClick();
        SocialHost.answer(event);
        SocialHost.await(host, "refusal", () -> "You already got today's number.".equals(ShadowToast.getTextOfLatestToast()));
    }
}
