/*
 * Activity that shows the games list: it makes the status bar transparent, inflates its layout,
 * logs a screen view, and puts a new GamesContainerFragment in frameLayout.
 */
package com.jalrovio.mofiin.game;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.utils.UiUtils;

public class GamesActivity extends BaseActivity {
    private GamesContainerFragment containerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_game);
        ButterKnife.bind(this);

        MApplication.logScreenView(getLocalClassName());

        containerFragment = new GamesContainerFragment();
        // This runs on every onCreate, including recreation, so any fragment restored into
        // frameLayout is replaced by a new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, containerFragment).commit();
    }
}
