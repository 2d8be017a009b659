package com.jalrovio.mofiin.helper.notification;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.firebase.jobdispatcher.Job;
import com.jalrovio.mofiin.app.MApplication;

/**
 * Receives the alarm broadcast and passes the local-notification job to mustSchedule on the
 * application's job dispatcher.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("MApplication", "Alarm start!");
        // The same cached Job instance is reused on every alarm, so repeated alarms never build a
        // second one.
        Job job = LocalNotificationJobHolder.getJob();

        MApplication.getInstance().getJobDispatcher().mustSchedule(job);
    }
}
