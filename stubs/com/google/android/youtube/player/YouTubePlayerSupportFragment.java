// Stand-in for the YouTube Android Player API (com.google.android.youtube.player): a plain renderer
// stand-in, written from this app's calls. The fragment shows an empty view; initialize hands a
// stand-in player to the listener, and that player plays a video of STAND_IN_DURATION_MS without
// decoding anything, reporting loaded, started, playing/paused and ended through the listeners.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    static final int STAND_IN_DURATION_MS = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    /**
     * The developer key is ignored and initialization always succeeds, posted to the main thread
     * and dropped if the fragment is no longer added; the real fragment can report failure
     * instead, for example when the YouTube service is missing.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    listener.onInitializationSuccess(YouTubePlayerSupportFragment.this, new StandInPlayer(handler), false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private static class StandInPlayer implements YouTubePlayer {
        private final Handler handler;
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private String videoId;
        private boolean loaded;
        private boolean started;
        private boolean playing;
        private boolean released;
        private long positionMs;
        private long playingSince;
        private final Runnable endRunnable = new Runnable() {
            @Override
            public void run() {
                playing = false;
                positionMs = STAND_IN_DURATION_MS;
                if (stateListener != null) stateListener.onVideoEnded();
            }
        };

        StandInPlayer(Handler handler) {
            this.handler = handler;
        }

        /**
         * Like the real player, loading reports back later (the app sets its listeners right after
         * this call); once loaded the video starts playing.
         */
        @Override
        public void loadVideo(final String videoId) {
            handler.removeCallbacks(endRunnable);
            this.videoId = videoId;
            loaded = false;
            started = false;
            playing = false;
            positionMs = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (released || !videoId.equals(StandInPlayer.this.videoId)) return;
                    if (stateListener != null) stateListener.onLoading();
                    loaded = true;
                    if (stateListener != null) stateListener.onLoaded(videoId);
                    play();
                }
            });
        }

        @Override
        public void play() {
            if (released || playing || !loaded) return;
            if (positionMs >= STAND_IN_DURATION_MS) positionMs = 0;
            playing = true;
            playingSince = SystemClock.uptimeMillis();
            if (!started) {
                started = true;
                if (stateListener != null) stateListener.onVideoStarted();
            }
            if (playbackListener != null) playbackListener.onPlaying();
            handler.postDelayed(endRunnable, STAND_IN_DURATION_MS - positionMs);
        }

        @Override
        public void pause() {
            if (!playing) return;
            handler.removeCallbacks(endRunnable);
            positionMs += SystemClock.uptimeMillis() - playingSince;
            playing = false;
            if (playbackListener != null) playbackListener.onPaused();
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        /**
         * Every loaded video lasts a fixed STAND_IN_DURATION_MS (30 s), while the real player
         * reports the video's own length.
         */
        @Override
        public int getDurationMillis() {
            return videoId == null ? 0 : STAND_IN_DURATION_MS;
        }

        @Override
        public void release() {
            handler.removeCallbacks(endRunnable);
            playing = false;
            released = true;
        }

        /**
         * These three fullscreen setters do nothing here; the real player uses them to show the
         * fullscreen button and to handle orientation and system UI.
         */
        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
        }

        @Override
        public void addFullscreenControlFlag(int flag) {
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            this.playbackListener = listener;
        }
    }
}
