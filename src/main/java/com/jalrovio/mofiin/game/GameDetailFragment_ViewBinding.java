/*
 * Connects the fragment's annotated fields and click handlers to the views of its inflated layout,
 * building on the base fragment binding. The constructor looks up each required view by id and
 * fails, using the quoted description, if a view is missing or has the wrong type. It also
 * attaches debouncing click listeners for share and back. unbind undoes this exactly once: it
 * clears the fields and listeners and throws if called again.
 */
package com.jalrovio.mofiin.game;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.NoneScrollWebView;
import com.jalrovio.mofiin.custom.SocialShareViewFullScreen;

public class GameDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private GameDetailFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners. The back button
   * has no field on the fragment, so this is its only reference.
   */
  private View btnShareView;

  private View btnBackView;

  public GameDetailFragment_ViewBinding(final GameDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.gameDetailFragment_tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.gameDetailFragment_btnShare, "field 'btnShare' and method 'onShareButtonClicked'");
    target.btnShare = view;
    btnShareView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one burst of taps triggers only
    // one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
    target.vwShareSocial = Utils.findRequiredViewAsType(source, R.id.gameDetailFragment_vwShareSocial, "field 'vwShareSocial'", SocialShareViewFullScreen.class);
    target.appBarLayout = Utils.findRequiredView(source, R.id.gameDetailFragment_appBar, "field 'appBarLayout'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.gameDetailFragment_webView, "field 'webView'", NoneScrollWebView.class);
    target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.gameDetailFragment_pgbProgress, "field 'pgbProgress'", ProgressBar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.gameDetailFragment_banner, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.gameDetailFragment_btnBack, "method 'onFinishCurrentActivity'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishCurrentActivity();
      }
    });
  }

  @Override
  public void unbind() {
    GameDetailFragment target = this.target;
    // A second call to unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnShare = null;
    target.vwShareSocial = null;
    target.appBarLayout = null;
    target.webView = null;
    target.pgbProgress = null;
    target.adView = null;

    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base class bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
