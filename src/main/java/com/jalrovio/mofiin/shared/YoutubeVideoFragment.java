/*
 * Embeds a YouTube player for one video whose ID is passed in the fragment arguments. Creating the
 * view starts player initialization with the app's API key. On success the player is stored, set
 * up for fullscreen and told to load the video, and its state and playback events are forwarded to
 * an optional PlaybackCallback. playVideo and pauseVideo work on the stored player and do nothing
 * before initialization or after the view is destroyed, which releases and clears it.
 */
package com.jalrovio.mofiin.shared;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.jalrovio.mofiin.R;

public class YoutubeVideoFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    private static final String TAG = YoutubeVideoFragment.class.getName();

    /**
     * Set only in onInitializationSuccess and cleared in onDestroyView; null means there is no
     * usable player.
     */
    private YouTubePlayer player;
    /**
     * Optional: every forwarding callback checks it for null, so events are dropped while it is
     * unset.
     */
    private PlaybackCallback listener;

    public static YoutubeVideoFragment newInstance(String youtubeId) {
        return newInstanceWithAutoPlay(youtubeId, true);
    }

    /**
     * The video ID read in onInitializationSuccess comes from the bundle built here.
     */
    public static YoutubeVideoFragment newInstanceWithAutoPlay(String youtubeId, boolean isAutoPlay) {
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_YOUTUBE_ID", youtubeId);
        bundle.putBoolean("BUNDLE_KEY_AUTO_PLAY", isAutoPlay);
        YoutubeVideoFragment youtubeVideoFragment = new YoutubeVideoFragment();
        youtubeVideoFragment.setArguments(bundle);
        return youtubeVideoFragment;
    }

    public void playVideo() {
        if (player != null) {
            player.play();
        }
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    public void pauseVideo() {
        // Any exception from the player is logged and swallowed, so callers need not guard this
        // call.
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
            }
        } catch (Exception e) {
            Log.v(TAG, "Error pause youtube player");
        }

    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            // The player is released before the view goes away, and the field is cleared so later
            // playVideo and pauseVideo calls become no-ops.
            player.release();
        }
        player = null;
        super.onDestroyView();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        // The fragment may already be detached when the failure arrives, and then no message is
        // shown.
        if (getActivity() != null) {
            String errorMessage = getActivity().getString(R.string.unknown_error);
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        // The fullscreen button is hidden first and shown again only on a fresh init; a restored
        // player keeps it hidden and gets no flags, video load or listeners here.
        player.setShowFullscreenButton(false);
        if (!wasRestored) {
            // setFullscreenControlFlags replaces any earlier flags and the two add calls extend
            // them: the player handles orientation and system UI and goes fullscreen in landscape.
            youTubePlayer.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);

            youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE); // set landscape full screen
            youTubePlayer.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);

            youTubePlayer.setShowFullscreenButton(true);

            // loadVideo starts playing the ID from the arguments, and an IllegalStateException
            // from it is ignored.
            if (getArguments().getString("BUNDLE_KEY_YOUTUBE_ID") != null) {
                try {
                    youTubePlayer.loadVideo(getArguments().getString("BUNDLE_KEY_YOUTUBE_ID"));
                } catch (IllegalStateException e) {
                    // ignored
                }
            }
            youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {

                @Override
                public void onAdStarted() {
                    // Called when playback of an advertisement starts.
                    if (listener != null) {
                        listener.onAdStarted();
                    }
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason arg0) {

                }

                @Override
                public void onLoaded(String arg0) {
                    // Called when a video is done loading. Playback has not necessarily started.

                }

                @Override
                public void onLoading() {
                    // Called when the player is loading a video. In some cases, calling a playback action while the player is in this state will throw an IllegalStateException.

                }

                @Override
                public void onVideoEnded() {
                    // Called when the video reaches its end.
                    if (listener != null) {
                        listener.onVideoEnded();
                    }

                }

                @Override
                public void onVideoStarted() {
                    // Called when the player starts or resumes an actual video playback (not an ad).
                    if (listener != null) {
                        // Passes the video's total duration in milliseconds when playback starts.
                        listener.onVideoStarted(youTubePlayer.getDurationMillis());
                    }

                }

            });

            // Playback events are forwarded too, but buffering and seeks are not reported.
            youTubePlayer.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

                @Override
                public void onBuffering(boolean arg0) {
                    // Called when the player is buffering and the current video has paused.
                }

                @Override
                public void onPaused() {
                    // Called when the playback is paused. This may be a result of playback/pause actions on the player's embedded controls, or if the application called a pause method.
                    if (listener != null) {
                        listener.onPaused();
                    }
                }

                @Override
                public void onPlaying() {
                    // Called when the playback starts when a video has previously been paused.
                    if (listener != null) {
                        listener.onPlaying();
                    }
                }

                @Override
                public void onSeekTo(int arg0) {

                }

                @Override
                public void onStopped() {
                    // Called when the playback is stopped. This may be a result of playback actions on the player's embedded controls, or if the application called the pause method.
                    if (listener != null) {
                        listener.onStopped();
                    }
                }

            });
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialization is asynchronous and reports back to this fragment through
        // onInitializationSuccess or onInitializationFailure.
        initialize(getString(R.string.youtube_api_key), this);
    }

    /**
     * The host implements this to hear ad, start, pause, resume, stop and end events; all of them
     * come from the player listeners set up in onInitializationSuccess.
     */
    public interface PlaybackCallback {

        void onVideoEnded();

        void onVideoStarted(int totalDuration);

        void onPaused();

        void onPlaying();

        void onStopped();

        void onAdStarted();
    }

}
