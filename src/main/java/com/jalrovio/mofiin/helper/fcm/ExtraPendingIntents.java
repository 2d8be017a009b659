/*
 * Builds PendingIntents for notifications that carry one caller-named int extra, such as an object
 * id. The splash variant adds INDEX and CLAZZ for SplashActivity and its parent stack, while the
 * activity variant opens the given class with FLAG_ACTIVITY_NEW_TASK.
 */
package com.jalrovio.mofiin.helper.fcm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.jalrovio.mofiin.splash.SplashActivity;

class ExtraPendingIntents {

    static PendingIntent createSplashExtraIntent(Context context, int index, String extraKey, int extraValue, String clazz) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("INDEX", index);
        intent.putExtra(extraKey, extraValue);
        intent.putExtra("CLAZZ", clazz);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * No check is made on extraValue, so an id of 0 is sent as is; callers decide when 0 should
     * mean a list screen instead.
     */
    static PendingIntent createActivityExtraIntent(Context context, String extraKey, int extraValue, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(extraKey, extraValue);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
