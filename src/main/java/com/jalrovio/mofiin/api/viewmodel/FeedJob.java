/*
 * Fixes Feed's object type to Job so that Gson builds a Job for the object field.
 */
package com.jalrovio.mofiin.api.viewmodel;

public class FeedJob extends Feed<Job> {
}
