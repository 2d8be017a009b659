/*
 * Connects WebViewActivity's action bar and title fields to their views by id and later clears
 * them, chaining to the base activity binding for its own fields.
 */
package com.jalrovio.mofiin.shared;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a view with this id is missing or of another type.
    target.actionBarWebView = Utils.findRequiredViewAsType(source, R.id.actionBarWebView, "field 'actionBarWebView'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.webViewActivity_tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionBarWebView = null;
    target.tvTitle = null;

    super.unbind();
  }
}
