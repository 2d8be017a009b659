// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher): instead of Google Play
// services, a job (all jobs here run now, with no trigger) is run by starting its JobService,
// posted to the main thread. The service must be declared in the manifest, as with the real library.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public int schedule(Job job) {
        // Starts the service now, while the library sends the job to Google Play services.
        new Handler(Looper.getMainLooper()).post(() -> context.startService(
                new Intent().setClassName(context, job.getService()).putExtra(JobService.EXTRA_TAG, job.getTag())));
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }
}
