/*
 * Builds PendingIntents that carry two caller-named extras, an int and a String, for notifications
 * that open a detail screen. The splash variant also sets INDEX and CLAZZ for SplashActivity and
 * uses its parent stack, while the activity variant starts the given class with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalrovio.mofiin.helper.fcm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.jalrovio.mofiin.splash.SplashActivity;

class ExtraPairPendingIntents {

    /**
     * INDEX is written first and CLAZZ last, so a caller key equal to "INDEX" replaces the index,
     * while one equal to "CLAZZ" is itself replaced by clazz.
     */
    static PendingIntent createSplashExtrasIntent(Context context, int index, String extraKey, int extraValue, String extraKey2, String extraValue2, String clazz) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("INDEX", index);
        intent.putExtra(extraKey, extraValue);
        intent.putExtra(extraKey2, extraValue2);
        intent.putExtra("CLAZZ", clazz);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent createActivityExtrasIntent(Context context, String extraKey, int extraValue, String extraKey2, String extraValue2, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(extraKey, extraValue);
        intent.putExtra(extraKey2, extraValue2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
