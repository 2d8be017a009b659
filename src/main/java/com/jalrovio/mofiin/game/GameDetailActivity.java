/*
 * Full-screen host for a GameDetailFragment. After binding views and logging the screen view, it
 * hides the system UI and places the fragment in its frame. hideSystemUi runs again whenever
 * window focus changes, so the bars are hidden again whenever the window gains or loses focus.
 */
package com.jalrovio.mofiin.game;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.DisplayUtils;

public class GameDetailActivity extends BaseActivity {
    private GameDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_detail);

        ButterKnife.bind(this);

        MApplication.logScreenView(this.getLocalClassName());

        DisplayUtils.hideSystemUi(this);

        // After recreation, the fragment manager already holds the fragment, so a new one is added
        // only when none is found; this avoids stacking duplicates in the frame.
        detailFragment = (GameDetailFragment) getSupportFragmentManager().findFragmentById(R.id.gameDetailActivity_frameLayout);
        if (detailFragment == null) {
            detailFragment = new GameDetailFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.gameDetailActivity_frameLayout, detailFragment)
                    .commit();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DisplayUtils.hideSystemUi(this);
    }
}
