/*
 * Shows the video browser screen: it inflates its layout, binds the annotated views and logs a
 * screen view under its local class name.
 */
package com.jalrovio.mofiin.video;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class VideoBrowserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos_browser);
		ButterKnife.bind(this);
		MApplication.logScreenView(getLocalClassName());
	}
}
