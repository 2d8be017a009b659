// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher): hands jobs to its driver.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;
    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        if (driver.schedule(job) != SCHEDULE_RESULT_SUCCESS) {
            // The library throws ScheduleFailedException instead.
            throw new IllegalStateException("cannot schedule job " + job.getTag());
        }
    }
}
