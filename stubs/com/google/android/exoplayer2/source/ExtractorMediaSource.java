// Stand-in for ExoPlayer 2.8/2.9 (com.google.android.exoplayer2), written from this app's calls: a plain
// renderer stand-in that decodes nothing. The served 2.14+ releases need androidx, so they do not fit here.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ExtractorMediaSource createMediaSource(Uri uri, Handler eventHandler, MediaSourceEventListener eventListener) {
            // Uri, handler and listener are ignored; the returned source carries no media.
            return new ExtractorMediaSource();
        }
    }
}
