package com.jalrovio.mofiin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.UserApi;
import com.jalrovio.mofiin.custom.dialog.RetryDialog;
import com.jalrovio.mofiin.helper.notification.AlarmReceiver;
import com.jalrovio.mofiin.splash.SplashActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import backendstub.BackendServer;

import host.AppHost;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void backend() {
        AppHost.start();
    }

    /** J01: MApplication, the manifest's Application, schedules the daily 10:00 reminder. */
    @Test
    public void applicationSchedulesTheDailyTenOClockAlarm() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MApplication);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(10, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** J02: the launcher signs a guest in with the backend and reaches the main screen. */
    @Test
    public void launcherReachesTheMainScreenWithAGuestSignedInByTheBackend() {
        AppHost host = new AppHost();
        assertTrue(host.launch(a -> { }, MainActivity.class, 20000) instanceof MainActivity);
        assertTrue(SessionStore.isGuest());
        assertFalse(TextUtils.isEmpty(SessionStore.getToken()));
        // the backend knows the token: a call that needs a user is answered
        assertTrue(ApiClient.createService(UserApi.class).getUser().blockingFirst().isOk());
    }

    /** J02: a start-up call that fails offers a retry; once the backend answers, the retry goes on to the main screen. */
    @Test
    public void splashOffersARetryUntilTheBackendAnswers() {
        BackendServer.start().stop();
        AppHost host = new AppHost();
        assertTrue(host.launch(a -> { }, MainActivity.class, 2000) instanceof SplashActivity);
        RetryDialog retry = (RetryDialog) ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        BackendServer.start();
        retry.findViewById(R.id.retryDialog_btnRetry).performClick();
        assertTrue(host.follow(a -> { }, MainActivity.class, 20000) instanceof MainActivity);
        assertFalse(TextUtils.isEmpty(SessionStore.getToken()));
    }

    /** J02: a user who leaves the splash screen before the start-up calls answer is not taken to the main screen. */
    @Test
    public void leftSplashOpensNoMainScreen() {
        AppHost host = new AppHost();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        host.until(() -> false, 5000);
        assertNull(AppHost.nextStarted(MainActivity.class));
    }
}
