/*
 * Connects UploadVideoActivity's fields to its layout. The constructor looks up both text views,
 * throwing with the given description when one is missing, and sets a click listener that calls
 * submitVideo. unbind clears the fields and the listener. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class UploadVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UploadVideoActivity target;

  private View submitView;

  @UiThread
  public UploadVideoActivity_ViewBinding(final UploadVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.uploadVideoActivity_tvSubmit, "field 'tvSubmit' and method 'submitVideo'");
    target.tvSubmit = Utils.castView(view, R.id.uploadVideoActivity_tvSubmit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops a click that follows another too closely, which limits
    // repeated submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitVideo();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.uploadVideoActivity_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadVideoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubmit = null;
    target.tvTitle = null;

    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
