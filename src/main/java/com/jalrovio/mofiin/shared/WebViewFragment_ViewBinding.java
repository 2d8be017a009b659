/*
 * Connects WebViewFragment's progress bar and WebView fields to their views by id and later clears
 * them, chaining to the base fragment binding.
 */
package com.jalrovio.mofiin.shared;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class WebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private WebViewFragment target;

  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a view with this id is missing or not of the expected type, so the layout must
    // contain both views.
    target.pgbProgress = Utils.findRequiredViewAsType(source, R.id.webViewFragment_pgbProgress, "field 'pgbProgress'", ProgressBar.class);
    target.wvContent = Utils.findRequiredViewAsType(source, R.id.webViewFragment_wvContent, "field 'wvContent'", WebView.class);
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    // A second unbind throws; afterwards both fields are null, so wvContent must not be used after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pgbProgress = null;
    target.wvContent = null;

    super.unbind();
  }
}
