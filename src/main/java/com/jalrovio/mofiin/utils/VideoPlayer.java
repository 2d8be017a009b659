/*
 * Wraps an ExoPlayer instance that plays streaming or local video in a PlayerView. The constructor
 * prepares data source factories. play creates the player, binds the view and its fullscreen
 * button, and builds and prepares a media source matched to the URL's format. pause, resume,
 * release and the getters act on whatever player play last created. The fullscreen flag only swaps
 * the button icon; the click goes to the caller's listener, and the end of playback goes to the
 * listener set with setEndListener.
 */
package com.jalrovio.mofiin.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;

public class VideoPlayer {

    private static final String logTag = VideoPlayer.class.getName();

    public interface FullscreenClickListener {
        void onFullscreenClick();
    }

    public interface PlaybackEndListener {
        void onPlaybackEnded();
    }

    /**
     * Null before play and after release. Every public control checks it, so calls in those states
     * do nothing or return defaults.
     */
    private SimpleExoPlayer player;

    private boolean fullscreen = false;

    private PlaybackEndListener endListener;

    /**
     * Set by bindFullscreenButton during play. setFullscreen dereferences it, so play must be
     * called first.
     */
    private ImageView fullscreenIcon;

    private DataSource.Factory dataSourceFactory;
    /**
     * This factory carries a bandwidth meter, so media and chunk loads feed bandwidth estimates.
     * The plain factory is used only for DASH and SmoothStreaming manifests.
     */
    private DefaultDataSourceFactory bandwidthDataSourceFactory;

    public VideoPlayer() {
        Context context = MApplication.getInstance().getApplicationContext();
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)));
        bandwidthDataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context,
                        context.getString(R.string.app_name)), new DefaultBandwidthMeter());
    }

    /**
     * Util.inferContentType judges the format from the URI, chiefly its extension; for example, a
     * .m3u8 path gives HLS. Anything unrecognised is TYPE_OTHER and goes through the extractor
     * source. The default branch throws IllegalStateException, which play catches and logs.
     */
    private MediaSource buildMediaSource(Uri playerUri, Handler handler, MediaSourceEventListener mediaSourceEvent) {
        int type = Util.inferContentType(playerUri);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(bandwidthDataSourceFactory),
                        dataSourceFactory).createMediaSource(playerUri, handler, mediaSourceEvent);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(bandwidthDataSourceFactory),
                        dataSourceFactory).createMediaSource(playerUri, handler, mediaSourceEvent);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(bandwidthDataSourceFactory)
                        .createMediaSource(playerUri, handler, mediaSourceEvent);
            case C.TYPE_OTHER:
                return new ExtractorMediaSource.Factory(bandwidthDataSourceFactory)
                        .createMediaSource(playerUri, handler, mediaSourceEvent);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Needs a controller layout that contains exo_controller, exo_fullscreen_icon and
     * exo_fullscreen_button. A missing id yields a null view, and the lookup or click binding then
     * throws. The listener is null-checked at click time.
     */
    private void bindFullscreenButton(PlayerView playerView, VideoPlayer.FullscreenClickListener listener) {
        PlayerControlView controlView = (PlayerControlView) playerView.findViewById(R.id.exo_controller);
        fullscreenIcon =  (ImageView) controlView.findViewById(R.id.exo_fullscreen_icon);

        View fullscreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFullscreenClick();
                }
            }
        });
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Each call creates a new player and stores it in the field. The view and fullscreen button
     * are bound even when videoUrl is empty, in which case nothing is prepared. Preparing does not
     * set playWhenReady, so playback starts once resume is called.
     */
    public void play(Context context, String videoUrl, PlayerView playerView, FullscreenClickListener listener) {
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        player = ExoPlayerFactory.newSimpleInstance(context,
                new DefaultTrackSelector(videoTrackSelectionFactory));
        playerView.setPlayer(player);

        bindFullscreenButton(playerView, listener);

        if (!TextUtils.isEmpty(videoUrl)) {
            try {
                Uri videoUri = Uri.parse(videoUrl);
                MediaSource mediaSource = buildMediaSource(videoUri, null, null);
                player.clearVideoSurface();
                // The cast assumes the PlayerView renders into a SurfaceView. Any other surface
                // type throws, and the catch below logs it.
                player.setVideoSurfaceView((SurfaceView) playerView.getVideoSurfaceView());
                player.prepare(mediaSource);
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, @Player.TimelineChangeReason int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    // Only the ended state is acted on. endListener is read when the event fires,
                    // so setEndListener may be called before or after play.
                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, @Player.State int playbackState) {
                        switch (playbackState) {
                            case ExoPlayer.STATE_ENDED:
                                if (endListener != null) {
                                    endListener.onPlaybackEnded();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    // Playback errors are only printed, and no listener is told of them.
                    @Override
                    public void onPlayerError(ExoPlaybackException error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onPositionDiscontinuity(@Player.DiscontinuityReason int reason) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onSeekProcessed() {

                    }
                });
            } catch (Exception e) {
                Log.v(logTag, "Error when showing cachedVideo");
                e.printStackTrace();
            }
        }
    }

    public void setEndListener(PlaybackEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * Only records the flag and swaps the icon between shrink and expand. The layout change itself
     * is left to the caller.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;

        int drawableResId = this.fullscreen ? R.drawable.ic_fullscreen_skrink : R.drawable.ic_fullscreen_expand;
        fullscreenIcon.setImageResource(drawableResId);
    }

    public void resume() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Frees the player's resources and nulls the field, after which play must be called again
     * before this object can play anything.
     */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Reports playWhenReady, so it is true while buffering or after the end is reached, not only
     * while frames advance.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.getPlayWhenReady();
        }

        return false;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * Returns milliseconds as reported by the player, which may be its unknown-time constant
     * before the media is prepared. Returns 0 when there is no player.
     */
    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }

        return 0;
    }

    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }

        return 0;
    }
}
