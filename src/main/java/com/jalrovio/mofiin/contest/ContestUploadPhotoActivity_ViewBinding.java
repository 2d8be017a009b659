/*
 * Binds ContestUploadPhotoActivity's submit and title text views from the layout and routes taps
 * on the submit view to submitVideo through a debounced listener. unbind clears both fields and
 * the listener, and throws if it is called a second time. The base binding is created first and
 * released last.
 */
package com.jalrovio.mofiin.contest;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class ContestUploadPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContestUploadPhotoActivity target;

  private View submitView;

  public ContestUploadPhotoActivity_ViewBinding(ContestUploadPhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uploadVideoActivity_tvSubmit, "field 'tvSubmit' and method 'submitVideo'");
    target.tvSubmit = Utils.castView(view, R.id.uploadVideoActivity_tvSubmit, "field 'tvSubmit'", TextView.class);
    // Kept so unbind can remove the listener, which captures the activity.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitVideo();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.uploadVideoActivity_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ContestUploadPhotoActivity target = this.target;
    // Target is cleared on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.tvTitle = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
