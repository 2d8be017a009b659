// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher).
package com.firebase.jobdispatcher;

/**
 * Lacks trigger, constraints and extras.
 */
public interface JobParameters {
    String getService();

    String getTag();
}
