// Stand-in for ExoPlayer 2.8/2.9 (com.google.android.exoplayer2), written from this app's calls: a plain
// renderer stand-in that decodes nothing. The served 2.14+ releases need androidx, so they do not fit here.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    /**
     * The factory is ignored.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
