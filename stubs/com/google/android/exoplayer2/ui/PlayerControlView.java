// Stand-in for ExoPlayer 2.8/2.9 (com.google.android.exoplayer2), written from this app's calls: a plain
// renderer stand-in that decodes nothing. The served 2.14+ releases need androidx, so they do not fit here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Playback controls. As in the library, the app may supply its own layout named
 * exo_player_control_view; its views exo_play and exo_pause start and pause the player.
 */
public class PlayerControlView extends FrameLayout {
    private Player player;

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this layout in the app the view stays empty; the library ships its own.
        int layoutId = context.getResources().getIdentifier("exo_player_control_view", "layout", context.getPackageName());
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this);
        }
        bindButton("exo_play", true);
        bindButton("exo_pause", false);
    }

    private void bindButton(String name, final boolean playWhenReady) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View button = id != 0 ? findViewById(id) : null;
        if (button != null) {
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player != null) {
                        player.setPlayWhenReady(playWhenReady);
                    }
                }
            });
        }
    }

    /**
     * Only stores the player, with no listener, so the controls never follow its state.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
