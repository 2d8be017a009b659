/*
 * ButterKnife binder for EventActivity: it assigns the share view and title views and wires the
 * detail and share clicks to viewDetail and shareEvent. The clicked views are kept so unbind can
 * remove their listeners and release every reference.
 */
package com.jalrovio.mofiin.v2.event;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;
import com.jalrovio.mofiin.custom.SocialShareView;

public class EventActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EventActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View detailView;

  private View shareView;

  public EventActivity_ViewBinding(final EventActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view is not of the expected type.
    target.socialShareView = Utils.findRequiredViewAsType(source, R.id.eventActivity_socialShareView, "field 'socialShareView'", SocialShareView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.eventActivity_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eventActivity_tvDetail, "method 'viewDetail'");
    detailView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.eventActivity_tvShare, "method 'shareEvent'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareEvent();
      }
    });
  }

  @Override
  public void unbind() {
    EventActivity target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.socialShareView = null;
    target.tvTitle = null;

    // Listeners are removed, so a later click cannot reach the unbound activity.
    detailView.setOnClickListener(null);
    detailView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
