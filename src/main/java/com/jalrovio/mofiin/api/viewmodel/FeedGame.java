/*
 * Fixes Feed's object type to Game so that Gson builds a Game for the object field.
 */
package com.jalrovio.mofiin.api.viewmodel;

public class FeedGame extends Feed<Game> {
}
