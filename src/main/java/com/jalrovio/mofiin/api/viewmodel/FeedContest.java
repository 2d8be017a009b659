/*
 * Fixes Feed's object type to Contest so that Gson builds a Contest for the object field.
 */
package com.jalrovio.mofiin.api.viewmodel;

public class FeedContest extends Feed<Contest> {

}
