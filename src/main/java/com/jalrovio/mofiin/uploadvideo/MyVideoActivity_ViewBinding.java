/*
 * Binds MyVideoActivity's info image. The constructor looks up the required view, casts it into
 * imgInfo and sends debounced clicks to viewInfo. unbind clears that field and the listener, then
 * lets the base activity binding unbind its own views.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class MyVideoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyVideoActivity target;

  private View imgInfoView;

  public MyVideoActivity_ViewBinding(final MyVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view = Utils.findRequiredView(source, R.id.myVideoActivity_imgInfo, "field 'imgInfo' and method 'viewInfo'");
    target.imgInfo = Utils.castView(view, R.id.myVideoActivity_imgInfo, "field 'imgInfo'", ImageView.class);
    // The view is kept here so unbind can still detach the click listener after target.imgInfo has
    // been nulled.
    imgInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewInfo();
      }
    });
  }

  @Override
  public void unbind() {
    MyVideoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgInfo = null;

    imgInfoView.setOnClickListener(null);
    imgInfoView = null;

    super.unbind();
  }
}
