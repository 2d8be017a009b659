/*
 * Imitates push delivery for tests. push builds the data payload as JSON, and deliver starts the
 * app's messaging service with it as a MESSAGING_EVENT intent would arrive, then waits for a new
 * notification. tap reads the intents behind a notification's content PendingIntent. inBackground
 * makes the activity manager report the app's process as cached, for tests where the app is not in
 * front.
 */
package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalrovio.mofiin.helper.fcm.MyFirebaseMessagingService;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the push tests: FCM messages delivered as the push service would, and taps on what they post. */
public final class PushHost {
    private PushHost() {
    }

    /** Delivers an FCM data message as the push service would and returns the notification it posts. */
    public static Notification push(AppHost host, String action, int objectId, String uri, String img) throws JSONException {
        // Every value, object_id included, is sent as a string.
        JSONObject o = new JSONObject().put("title", "Hello").put("body", "News for you").put("action", action)
                .put("object_id", String.valueOf(objectId)).put("uri", uri).put("img_url", img);
        return deliver(host, o.toString());
    }

    public static Notification deliver(AppHost host, String object) {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications already posted are kept, so the new one can be told apart by removing them
        // afterwards.
        List<Notification> before = shadowOf(notifications).getAllNotifications();
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("object", object);
        // startCommand(0, 1) runs the service's onStartCommand once, with flags 0 and start id 1,
        // for the message intent.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        // Fails the test unless the count of notifications grows within 10 s.
        assertTrue(host.until(() -> shadowOf(notifications).size() > before.size(), 10000));
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        // If the message posted several notifications, the first one left after removing the
        // earlier ones is returned.
        all.removeAll(before);
        return all.get(0);
    }

    /** The intent a tap on the notification starts (the last of a task stack). */
    public static Intent tap(Notification n) {
        Intent[] intents = shadowOf(n.contentIntent).getSavedIntents();
        // For a PendingIntent made from a task stack, the saved intents run bottom to top, so the
        // last one is the screen that ends up in front.
        return intents[intents.length - 1];
    }

    /** The app's process as Android reports it once the user has left the app. */
    public static void inBackground() {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo();
        p.processName = RuntimeEnvironment.getApplication().getPackageName();
        // This process becomes the only one reported, replacing any earlier list.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(p));
    }
}
