// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): a plain renderer
// stand-in, written from this app's calls.
package com.google.android.youtube.player;

/**
 * Only two of the real result codes are defined here.
 */
public enum YouTubeInitializationResult {
    SUCCESS,
    INTERNAL_ERROR
}
