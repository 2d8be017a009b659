/*
 * ButterKnife binding for the full-screen share view: the constructor looks up four required child
 * views, stores them in the target's fields and attaches listeners to two of them, and unbind
 * reverses all of it. The overlay and bottom-control views are also kept in this binding, so their
 * listeners can still be detached after the target's fields are cleared.
 */
package com.jalrovio.mofiin.custom;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class SocialShareViewFullScreen_ViewBinding implements Unbinder {
  private SocialShareViewFullScreen target;

  private View viewOverlay;

  private View viewBottomControls;

  @SuppressLint("ClickableViewAccessibility")
  public SocialShareViewFullScreen_ViewBinding(final SocialShareViewFullScreen target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so binding fails at
    // once instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.shareSocialViewFullScreen_vwOverlay, "field 'vwOverlay' and method 'dismissOverlay'");
    target.vwOverlay = view;
    viewOverlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissOverlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareSocialViewFullScreen_bottomControls, "field 'vwBottomControls' and method 'onBottomControlTouch'");
    target.vwBottomControls = view;
    viewBottomControls = view;
    // The touch result is passed back unchanged, so when onBottomControlTouch returns true the
    // bottom controls consume the touch and it goes no further.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBottomControlTouch();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.shareSocialViewFullScreen_tvTitle, "field 'tvTitle'", TextView.class);
    target.socialShareView = Utils.findRequiredViewAsType(source, R.id.shareSocialViewFullScreen_socialShareView, "field 'socialShareView'", SocialShareView.class);
  }

  @Override
  public void unbind() {
    SocialShareViewFullScreen target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vwOverlay = null;
    target.vwBottomControls = null;
    target.tvTitle = null;
    target.socialShareView = null;

    viewOverlay.setOnClickListener(null);
    viewOverlay = null;
    viewBottomControls.setOnTouchListener(null);
    viewBottomControls = null;
  }
}
