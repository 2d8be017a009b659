/*
 * Posts the same two local notifications as the job service, one opening LotoActivity and one
 * opening QuestActivity, but as an IntentService. Each delivered intent is handled on the worker
 * thread by onHandleIntent, which calls showNotification twice and ignores the intent's contents.
 * showNotification builds a PendingIntent for the target, registers the default channel on Android
 * O and above, and posts with the class name as tag.
 */
package com.jalrovio.mofiin.helper.notification;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.quest.QuestActivity;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class NotificationService extends IntentService {
    public NotificationService() {
        // The name given to IntentService labels its worker thread.
        super("NotificationService");
    }

    private void showNotification(Class<?> targetActivityClass, String title, String contentText) {
        Intent intent = new Intent(this, targetActivityClass);
        // Both targets share request code 0 but differ in component, so each gets a separate
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        String channelDescription = getString(R.string.default_notification_channel_name);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

        NotificationCompat.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // notification channels exist only on Android O and above
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelDescription, NotificationManager.IMPORTANCE_HIGH);
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
            // Creating the existing channel ID again on each post does not duplicate the channel.
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            notificationBuilder = new NotificationCompat.Builder(this);
        }
        notificationBuilder
                .setSmallIcon(R.drawable.ic_logo_white)
                .setContentIntent(pendingIntent)
                .setPriority(1)
                .setContentTitle((CharSequence) title)
                .setContentText(contentText)
                .setAutoCancel(true)
                .setColor(8)
                .setSound(defaultSoundUri)
                .build();

        // The notification ID comes from the current time in milliseconds, made non-negative, and
        // the target class is the tag, so the two posts in one intent both stay visible.
        notificationManager.notify(targetActivityClass.getName(), Math.abs((int)System.currentTimeMillis()), notificationBuilder.build());
        Log.d("MApplication", "Notification send!");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the worker thread; IntentService stops the service itself once the last queued
        // intent has been handled.
        showNotification(LotoActivity.class, "Mofiin", getString(R.string.content_loto_local_push_notification));
        showNotification(QuestActivity.class, "Mofiin", getString(R.string.content_quest_local_push_notification));
    }
}
