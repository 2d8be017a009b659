/*
 * Robolectric tests of the invite flow: the invite screen with the referral code, levels and award
 * groups, the share buttons, the guest gate, the invited-friends history and the inviters
 * leaderboard. Users are signed in through Accounts by a social id, and SocialHost.reset runs
 * before every test. Screens are reached either by clicking from MainActivity and following the
 * started activity, or by building them directly with Robolectric. Lists fill from asynchronous
 * backend calls, so they are polled with host.await and read as rows of texts through
 * SocialHost.rows.
 */
package com.jalrovio.mofiin.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.request.ProfileService;
import com.jalrovio.mofiin.api.viewmodel.LoginData;
import com.jalrovio.mofiin.api.viewmodel.param.ReferralCodeParam;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import host.Accounts;
import host.AppHost;
import host.SocialHost;

@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    @Before
    public void seed() {
        SocialHost.reset();
    }

    /** J49: the invite icon opens the user's code, the backend's reward levels and award groups; copy shares the link. */
    @Test
    public void inviteIconShowsTheCodeLevelsAndAwardGroups() {
        AppHost host = new AppHost();
        // Signing in before launching MainActivity makes the invite icon open the invite screen,
        // not the sign-in prompt checked in guestIsSentToLogin.
        LoginData me = Accounts.signIn("fb-inviter");
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        main.findViewById(R.id.mainActivity_imgInviteFriend).performClick();
        Activity invite = host.follow(a -> { }, InviteActivity.class, 10000);
        assertTrue(invite instanceof InviteActivity);
        // Waits until the levels list has an adapter; the fragment is looked up again on each poll
        // because it may not be attached on the first ones.
        host.await("levels", 15000, () -> AppHost.fragment(invite, InviteFragment.class).rcvReferralDetails.getAdapter() != null);
        InviteFragment f = AppHost.fragment(invite, InviteFragment.class);
        assertEquals(me.getUser().getReferralCode(), f.tvCode.getText().toString());
        List<List<String>> levels = SocialHost.rows(f.rcvReferralDetails);
        // Three levels are expected: the third row is labelled through R.string.level_no with "3",
        // and the first row shows "5%".
        assertEquals(3, levels.size());
        assertTrue(levels.toString(), levels.get(2).contains(invite.getString(R.string.level_no, "3")));
        assertTrue(levels.toString(), levels.get(0).toString().contains("5%"));
        // The award groups live in a second fragment with their own list, which is polled
        // separately until it holds three groups.
        host.await("award groups", 15000, () -> AppHost.fragment(invite, InviteAwardFragment.class).recyclerView.getAdapter().getItemCount() == 3);
        List<List<String>> groups = SocialHost.rows(AppHost.fragment(invite, InviteAwardFragment.class).recyclerView);
        assertTrue(groups.toString(), groups.get(2).contains("15") && groups.get(2).contains("120"));

        f.getView().findViewById(R.id.inviteFragment_tvInviteRole).performClick();
        // One step lets the role dialog show before ShadowDialog is asked for the latest dialog.
        host.step();
        assertEquals("Invite a friend: when they sign in and enter your code, you both get points.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.invitationRole_tvMsg)).getText().toString());
        f.socialShareView.findViewById(R.id.shareSocialView_imgCopyLink).performClick();
        host.step();
        ClipboardManager clip = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the user's referral link with "&source=android" appended; the share
        // button below uses a different source suffix for its channel.
        assertEquals(me.getUser().getReferralLink() + "&source=android", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J49: without Zalo installed, its button sends the share message to the Zalo app; with Messenger installed, the message dialog opens. */
    @Test
    public void shareButtonsSendTheMessageToEachApp() {
        AppHost host = new AppHost();
        LoginData me = Accounts.signIn("fb-sharer");
        // setup runs the activity through create, start and resume, so the fragment and its share
        // view exist at once without a launch from the main screen.
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        InviteFragment f = AppHost.fragment(invite, InviteFragment.class);
        // Clears recorded starts, so nextStarted returns the intent from the first share button.
        AppHost.forgetStarted();
        f.socialShareView.findViewById(R.id.shareSocialView_imgZalo).performClick();
        Intent send = AppHost.nextStarted();
        // Even without the app installed, the intent is addressed to its package, and its text
        // carries the referral link with "&source=zalo".
        assertEquals("com.zing.zalo", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains(me.getUser().getReferralLink() + "&source=zalo"));
        // with Messenger installed, the (stand-in) message dialog opens instead
        SocialHost.install("com.facebook.orca");
        host.step();
        f.socialShareView.findViewById(R.id.shareSocialView_imgMsg).performClick();
        // Once the messaging package is installed, the message button starts FacebookActivity
        // instead of an intent addressed to a package.
        assertEquals("com.facebook.FacebookActivity", AppHost.nextStarted().getComponent().getClassName());
    }

    /** J49 gate: a guest who taps the invite icon is asked to sign in, and the sign-in button opens the login screen. */
    @Test
    public void guestIsSentToLogin() {
        AppHost host = new AppHost();
        Activity main = host.launch(a -> { }, MainActivity.class, 20000);
        // Precondition: no one is signed in here, and the session must report a guest for the gate
        // to apply.
        assertTrue(SessionStore.isGuest());
        AppHost.forgetStarted();
        main.findViewById(R.id.mainActivity_imgInviteFriend).performClick();
        host.step();
        RequireLoginDialog dialog = (RequireLoginDialog) ShadowDialog.getLatestDialog();
        // The icon only shows the dialog; no activity is started until the sign-in button is
        // pressed.
        assertNull(AppHost.nextStarted());
        dialog.findViewById(R.id.requireLoginDialog_btnSignIn).performClick();
        host.step();
        assertEquals(com.jalrovio.mofiin.auth.RequireLoginActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
    }

    /** Waits for the history screen's summary and the friend's row; returns the row. */
    private static List<String> friendRow(AppHost host, InvitedFriendsHistoryActivity history, String name) {
        host.await("summary", 15000, () -> history.tvInvitedNumber.getText().toString().equals("1"));
        InvitedFriendHistoryFragment f = AppHost.fragment(history, InvitedFriendHistoryFragment.class);
        host.await("friends", 15000, () -> SocialHost.row(f.rcvItems, name) != null);
        return SocialHost.row(f.rcvItems, name);
    }

    /** J50: the history screen shows the friends who joined with the code; their points come in once they have earned the referral condition's coins. */
    @Test
    public void historyListsTheFriendsWhoUsedTheCode() {
        AppHost host = new AppHost();
        // The friend signs in with a second argument giving its own device id, unlike the host's
        // single-argument sign-in.
        LoginData friend = Accounts.signIn("fb-friend", "device-friend");
        LoginData me = Accounts.signIn("fb-host");
        // The session token is switched so that applyReferralCode runs as the friend. The session
        // then goes back to the host, with both token and user, before the history screen is
        // built.
        SessionStore.setToken(friend.getToken());
        assertTrue(new ProfileService().applyReferralCode(new ReferralCodeParam(me.getUser().getReferralCode())).blockingFirst().isOk());
        SessionStore.setToken(me.getToken());
        SessionStore.setUser(me.getUser());

        InvitedFriendsHistoryActivity history = Robolectric.buildActivity(InvitedFriendsHistoryActivity.class).setup().get();
        String name = friend.getUser().getFullName();
        // Right after joining, the friend's row shows the pending label and the money received is
        // "0đ".
        assertTrue(friendRow(host, history, name).contains(history.getString(R.string.pending)));
        assertEquals("0đ", history.tvMoneyReceived.getText().toString());

        // The articles are read as the friend, and the session returns to the host before the
        // screen is rebuilt.
        SessionStore.setToken(friend.getToken());
        Accounts.readArticles(101, 102); // 2 coins, over the 1.5 of referral_pass_condition
        SessionStore.setToken(me.getToken());
        // A new activity is built so the history loads the data again after the friend's reads.
        InvitedFriendsHistoryActivity again = Robolectric.buildActivity(InvitedFriendsHistoryActivity.class).setup().get();
        // Once the friend has passed the condition, the row shows "+50" and the total received
        // becomes "50đ".
        assertTrue(friendRow(host, again, name).contains("+50"));
        assertEquals("50đ", again.tvMoneyReceived.getText().toString());
    }

    /** J51: the invite screen's leaderboard lists this week's inviters, most referrals first. */
    @Test
    public void leaderBoardButtonListsTheInviters() {
        AppHost host = new AppHost();
        Accounts.signIn("fb-leader");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        invite.findViewById(R.id.inviteActivity_imgLeaderBoard).performClick();
        Activity board = host.follow(a -> { }, LeaderBoardInvitedActivity.class, 15000);
        LeaderBoardInvitedFragment f = AppHost.fragment(board, LeaderBoardInvitedFragment.class);
        // Waits for at least two inviters. The first row must hold a name together with the count
        // "3", and the second row a different name, so referrals sort in descending order.
        host.await("inviters", 15000, () -> f.rcvItems.getAdapter().getItemCount() >= 2);
        List<List<String>> rows = SocialHost.rows(f.rcvItems);
        assertTrue(rows.toString(), rows.get(0).contains("Lan Pham") && rows.get(0).contains("3") && rows.get(1).contains("Minh Tran"));
    }
}
