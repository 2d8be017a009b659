/*
 * Plays one video, identified by the YOUTUBE_ID intent extra, in an autoplaying
 * YoutubeVideoFragment and logs a screen view under the activity's class name.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.shared.YoutubeVideoFragment;

public class YoutubePlayerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_sample_video);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());
        // Adds the fragment only on first creation; after a configuration change the fragment
        // manager restores the existing one, and adding again would stack a second player.
        if (savedInstanceState == null) {
            YoutubeVideoFragment youtubeVideoFragment = YoutubeVideoFragment.newInstanceWithAutoPlay(getIntent().getStringExtra("YOUTUBE_ID"), true);
            getSupportFragmentManager().beginTransaction().add(R.id.viewSampleVideoActivity_frameLayout, youtubeVideoFragment).commit();
        }
    }
}
