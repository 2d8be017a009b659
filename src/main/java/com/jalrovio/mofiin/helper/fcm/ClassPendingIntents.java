/*
 * Builds payload-free PendingIntents for notifications: either SplashActivity with an INDEX int
 * and a CLAZZ class-name string, wrapped in its declared parent stack by TaskStackBuilder, or a
 * given activity class opened directly.
 */
package com.jalrovio.mofiin.helper.fcm;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.jalrovio.mofiin.splash.SplashActivity;

class ClassPendingIntents {

    static PendingIntent createSplashIntent(Context context, int index, String clazz) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("INDEX", index);
        intent.putExtra("CLAZZ", clazz);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);
        // Casting the millisecond clock to int keeps only its low 32 bits, so the request code can
        // be negative.
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent createActivityIntent(Context context, Class<? extends Activity> activity) {
        Intent intent = new Intent(context, activity);
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
