/*
 * ButterKnife binding that puts the load-more footer's progress view and retry button onto
 * LoadMoreViewHolder by id, failing if either is absent or the button is not a Button. unbind
 * clears both fields, and a second unbind throws.
 */
package com.jalrovio.mofiin.base;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class LazyRecyclerAdapter$LoadMoreViewHolder_ViewBinding implements Unbinder {
  private LazyRecyclerAdapter.LoadMoreViewHolder target;

  public LazyRecyclerAdapter$LoadMoreViewHolder_ViewBinding(LazyRecyclerAdapter.LoadMoreViewHolder target, View source) {
    this.target = target;

    target.pgbLoadingView = Utils.findRequiredView(source, R.id.loadingMoreView_pgbLoading, "field 'pgbLoadingView'");
    target.btnRetry = Utils.findRequiredViewAsType(source, R.id.loadingMoreView_btnRetry, "field 'btnRetry'", Button.class);
  }

  @Override
  public void unbind() {
    LazyRecyclerAdapter.LoadMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pgbLoadingView = null;
    target.btnRetry = null;
  }
}
