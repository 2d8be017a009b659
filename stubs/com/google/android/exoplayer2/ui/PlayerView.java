// Stand-in for ExoPlayer 2.8/2.9 (com.google.android.exoplayer2), written from this app's calls: a plain
// renderer stand-in that decodes nothing. The served 2.14+ releases need androidx, so they do not fit here.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * A video surface with the playback controls over it. As in the library, the controls carry the
 * id exo_controller.
 */
public class PlayerView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final PlayerControlView controller;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        controller = new PlayerControlView(context);
        int controllerId = context.getResources().getIdentifier("exo_controller", "id", context.getPackageName());
        if (controllerId != 0) {
            controller.setId(controllerId);
        }
        addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        // Only hands the player to the controls; the library also attaches its video surface to
        // the player, which here is left to the caller.
        controller.setPlayer(player);
    }

    public View getVideoSurfaceView() {
        return surfaceView;
    }
}
