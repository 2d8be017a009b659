// Stand-in for ExoPlayer 2.8/2.9 (com.google.android.exoplayer2), written from this app's calls: a plain
// renderer stand-in that decodes nothing. The served 2.14+ releases need androidx, so they do not fit here.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Plays every media source as a silent video of STAND_IN_DURATION_MS: prepare reports
 * buffering and then ready; while ready and playWhenReady is set, the position advances, and at
 * the end the player reports ended. Listener calls arrive on the main looper, as in the library.
 */
public class SimpleExoPlayer implements ExoPlayer {
    /**
     * Every source plays for this fixed length, unlike the library, which takes the duration from
     * the media.
     */
    static final long STAND_IN_DURATION_MS = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private long playingSince;
    private SurfaceView surfaceView;

    private final Runnable readyRunnable = new Runnable() {
        @Override
        public void run() {
            if (playbackState == STATE_BUFFERING) {
                setPlaybackState(STATE_READY);
                scheduleEnd();
            }
        }
    };

    private final Runnable endRunnable = new Runnable() {
        @Override
        public void run() {
            positionMs = STAND_IN_DURATION_MS;
            setPlaybackState(STATE_ENDED);
        }
    };

    SimpleExoPlayer() {
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        // The media source is ignored and nothing is loaded; ready follows on the next main-looper
        // turn, where the library waits for real buffering.
        handler.removeCallbacks(endRunnable);
        positionMs = 0;
        setPlaybackState(STATE_BUFFERING);
        handler.post(readyRunnable);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        positionMs = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        playingSince = SystemClock.uptimeMillis();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        scheduleEnd();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public long getDuration() {
        return playbackState == STATE_IDLE ? C.TIME_UNSET : STAND_IN_DURATION_MS;
    }

    @Override
    public long getCurrentPosition() {
        if (playbackState == STATE_READY && playWhenReady) {
            return Math.min(STAND_IN_DURATION_MS, positionMs + SystemClock.uptimeMillis() - playingSince);
        }
        return positionMs;
    }

    public void clearVideoSurface() {
        surfaceView = null;
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        // Only stored, so no frames ever reach this view, whereas the library renders video onto
        // its surface.
        this.surfaceView = surfaceView;
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
        surfaceView = null;
    }

    private void setPlaybackState(int state) {
        playbackState = state;
        playingSince = SystemClock.uptimeMillis();
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endRunnable);
        if (playbackState == STATE_READY && playWhenReady) {
            handler.postDelayed(endRunnable, STAND_IN_DURATION_MS - positionMs);
        }
    }
}
