/*
 * ButterKnife binder for an EventAdapter.ViewHolder: it assigns its five TextViews from the row
 * view and nulls them on unbind. It has no base binding, so it implements Unbinder directly.
 */
package com.jalrovio.mofiin.v2.event;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class EventAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventAdapter.ViewHolder target;

  public EventAdapter$ViewHolder_ViewBinding(EventAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both the id and the TextView type and throws on failure, naming the field
    // in the message.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.eventItem_tvCode, "field 'tvCode'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.eventItem_tvDate, "field 'tvDate'", TextView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.eventItem_tvIndex, "field 'tvIndex'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.eventItem_tvMessage, "field 'tvMessage'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.eventItem_tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    EventAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.tvDate = null;
    target.tvIndex = null;
    target.tvMessage = null;
    target.tvStatus = null;
  }
}
