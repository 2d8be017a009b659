// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher): what runs the jobs.
package com.firebase.jobdispatcher;

/**
 * Lacks cancel, cancelAll, isAvailable and getValidator.
 */
public interface Driver {
    int schedule(Job job);
}
