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
        // Every PendingIntent in these helpers takes the time as its request code, as the
        // notification takes it as its id, so a later intent for the same activity does not
        // overwrite the extras of one already issued.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static PendingIntent createSplashIntent(Context context, int index) {
        Intent i = new Intent(context, SplashActivity.class);
        i.putExtra("INDEX", index);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(i);
        return stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
