/*
 * Hosts UploadVideoFragment below a custom title bar whose title and submit text views ButterKnife
 * binds in onCreate. setTitle writes into the bound title view, and a tap on the submit view calls
 * the fragment's submitVideo.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;

public class UploadVideoActivity extends BaseActivity {
  @BindView(R.id.uploadVideoActivity_tvSubmit) public TextView tvSubmit;
  @BindView(R.id.uploadVideoActivity_tvTitle) public TextView tvTitle;
  private UploadVideoFragment uploadFragment;

  /**
   * Takes a string resource id; the view exists only after ButterKnife.bind in onCreate.
   */
  public void setSubmitText(int res) {
    tvSubmit.setText(res);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_upload_video);

    ButterKnife.bind(this);

    MApplication.logScreenView(getLocalClassName());

    // Each run of onCreate puts a new fragment in the container in place of whatever it held.
    uploadFragment = new UploadVideoFragment();
    getSupportFragmentManager().beginTransaction()
      .replace(R.id.uploadVideoActivity_frameLayout, uploadFragment)
      .commit();
  }

  @Override public void setTitle(CharSequence title) {
    tvTitle.setText(title);
  }

  @OnClick(R.id.uploadVideoActivity_tvSubmit) public void submitVideo() {
    uploadFragment.submitVideo();
  }
}
