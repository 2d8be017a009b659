package com.jalrovio.mofiin.helper.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;

import com.jalrovio.mofiin.splash.SplashActivity;
import com.jalrovio.mofiin.v2.main.MainActivity;

class IndexPendingIntents {

    static PendingIntent createMainIntent(Context context, int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("INDEX", index);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every PendingIntent in these helpers uses request code 0 with FLAG_UPDATE_CURRENT.
        // Extras do not make intents distinct, so a later intent for the same activity overwrites
        // the extras of one already issued.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent createSplashIntent(Context context, int index) {
        Intent i = new Intent(context, SplashActivity.class);
        i.putExtra("INDEX", index);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(i);
        return stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
