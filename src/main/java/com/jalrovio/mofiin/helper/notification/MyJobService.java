/*
 * Runs the job that LocalNotificationJobHolder builds for this service and posts two notifications
 * with the alarm sound, one opening LotoActivity and one opening QuestActivity. showNotification
 * wraps the target in a PendingIntent, registers the default channel on Android O and above, and
 * posts with the target's class name as tag. All the work ends inside onStartJob.
 */
package com.jalrovio.mofiin.helper.notification;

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

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.loto.LotoActivity;
import com.jalrovio.mofiin.quest.QuestActivity;

public class MyJobService extends JobService {
    /**
     * Both posts take the channel ID and name from the same string resources, so they land in one
     * channel.
     */
    private void showNotification(Class<?> targetActivityClass, String title, String contentText) {
        Intent intent = new Intent(this, targetActivityClass);
        // Request code 0 is shared, yet the two targets differ in component, so each class gets
        // its own PendingIntent; FLAG_UPDATE_CURRENT reuses the one already made for the same
        // class.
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
            // Creating a channel whose ID already exists adds no second channel, so doing it on
            // every post is allowed.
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

        // The ID is the low 32 bits of the current millisecond time, made non-negative. Posts in
        // different milliseconds get distinct IDs and stack instead of replacing each other; the
        // target class as tag keeps the loto and quest posts apart even within one millisecond.
        notificationManager.notify(targetActivityClass.getName(), Math.abs((int)System.currentTimeMillis()), notificationBuilder.build());
        Log.d("MApplication", "Notification send!");
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        showNotification(LotoActivity.class, "Mofiin", getString(R.string.content_loto_local_push_notification));
        showNotification(QuestActivity.class, "Mofiin", getString(R.string.content_quest_local_push_notification));
        // false tells the dispatcher that no work is still running, since both posts finished
        // above.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // false asks the dispatcher not to retry the job when it is stopped.
        return false;
    }
}
