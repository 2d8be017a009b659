/*
 * Builds one dispatcher Job on the first getJob call, tagged local_notification and run by
 * MyJobService, and keeps it in a static field so later calls return that same instance.
 */
package com.jalrovio.mofiin.helper.notification;

import com.firebase.jobdispatcher.Job;
import com.jalrovio.mofiin.app.MApplication;

class LocalNotificationJobHolder {
    private static Job job;

    static Job getJob() {
        if (job == null) {
            job = MApplication.getInstance().getJobDispatcher()
                    .newJobBuilder()
                    .setService(MyJobService.class)
                    .setTag("local_notification")
                    .build();
        }

        return job;
    }
}
