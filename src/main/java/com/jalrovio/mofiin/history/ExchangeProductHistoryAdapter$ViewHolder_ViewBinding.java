/*
 * Binds and releases the six views of one exchange-history row for
 * ExchangeProductHistoryAdapter.ViewHolder. The constructor looks each field up by ID in the row
 * view and stores the holder, and unbind clears the holder's fields and forgets it, so a binding
 * can be released only once.
 */
package com.jalrovio.mofiin.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class ExchangeProductHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExchangeProductHistoryAdapter.ViewHolder target;

  public ExchangeProductHistoryAdapter$ViewHolder_ViewBinding(ExchangeProductHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when an ID is absent from the row or the view has another
    // type; the quoted field name goes into that error message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.exchangeProductHistoryItem_imgIcon, "field 'imgIcon'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.exchangeProductHistoryItem_tvName, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.exchangeProductHistoryItem_tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.exchangeProductHistoryItem_tvTime, "field 'tvTime'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.exchangeProductHistoryItem_tvNote, "field 'tvNote'", TextView.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.exchangeProductHistoryItem_imgExpand, "field 'imgExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExchangeProductHistoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvNote = null;
    target.imgExpand = null;
  }
}
