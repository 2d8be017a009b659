/*
 * ButterKnife binder for FullscreenAdView. The constructor finds each required child in source,
 * assigns it to the target's package-private fields, and wires the root touch and the close click
 * to the target's handler methods. A missing or mistyped id fails with an exception that names the
 * field or method. unbind reverses all of this and may run only once.
 */
package com.jalrovio.mofiin.custom;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.MediaView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class FullscreenAdView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FullscreenAdView target;

  /**
   * Held so unbind can remove the touch listener from the root.
   */
  private View viewRoot;

  /**
   * Held so unbind can remove the click listener from the close button; the close button has no
   * field in the target.
   */
  private View viewClose;

  @SuppressLint("ClickableViewAccessibility")
  public FullscreenAdView_ViewBinding(final FullscreenAdView target, View source) {
    this.target = target;

    View view;
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.nativeAdFullscreenView_mediaView, "field 'mediaView'", MediaView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.nativeAdFullscreenView_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.nativeAdFullscreenView_tvDescription, "field 'tvDescription'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.nativeAdFullscreenView_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.nativeAdFullscreenView_btnAction, "field 'btnAction'", Button.class);
    target.adChoicesContainer = Utils.findRequiredViewAsType(source, R.id.nativeAdFullscreenView_adChoicesContainer, "field 'adChoicesContainer'", ViewGroup.class);
    // The root is looked up once and used both as the target field and as the touch source, so
    // findRequiredView comes first and castView follows.
    view = Utils.findRequiredView(source, R.id.nativeAdFullscreenView_root, "field 'root' and method 'onTouchFullscreenView'");
    target.root = Utils.castView(view, R.id.nativeAdFullscreenView_root, "field 'root'", ViewGroup.class);
    viewRoot = view;
    // Forwards the handler's return value, which is always true, so the root consumes every touch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchFullscreenView();
      }
    });
    view = Utils.findRequiredView(source, R.id.nativeAdFullscreenView_btnClose, "method 'onCloseAd'");
    viewClose = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onCloseAd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseAd();
      }
    });
  }

  @Override
  public void unbind() {
    FullscreenAdView target = this.target;
    // target is read into a local and the field is cleared immediately, so any later unbind call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaView = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.imgAvatar = null;
    target.btnAction = null;
    target.adChoicesContainer = null;
    target.root = null;

    // Listeners are removed so the root and close views no longer keep the anonymous listeners,
    // and through them the target, reachable.
    viewRoot.setOnTouchListener(null);
    viewRoot = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
