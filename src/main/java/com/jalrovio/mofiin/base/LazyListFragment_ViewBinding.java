/*
 * ButterKnife binding for LazyListFragment. The constructor looks up the refresh layout and the
 * list by id in the fragment's view and assigns them to its public fields, failing if either view
 * is missing or of another type. unbind nulls both fields, throws if called a second time, and
 * then calls the superclass unbind.
 */
package com.jalrovio.mofiin.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class LazyListFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LazyListFragment target;

  public LazyListFragment_ViewBinding(LazyListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.listFragment_refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rcvItems = Utils.findRequiredViewAsType(source, R.id.listFragment_rcvItems, "field 'rcvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LazyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rcvItems = null;

    super.unbind();
  }
}
