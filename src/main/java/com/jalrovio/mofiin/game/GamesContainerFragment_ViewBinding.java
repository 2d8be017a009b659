/*
 * Binds the container fragment's three views and the debounced back-button click in the
 * constructor, and undoes all of it in unbind.
 */
package com.jalrovio.mofiin.game;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class GamesContainerFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GamesContainerFragment target;

  private View btnBackView;

  public GamesContainerFragment_ViewBinding(final GamesContainerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout. The message names the field
    // and method that needed it.
    view = Utils.findRequiredView(source, R.id.baseActivity_btnBack, "field 'imgBack' and method 'closeScreen'");
    target.imgBack = Utils.castView(view, R.id.baseActivity_btnBack, "field 'imgBack'", ImageView.class);
    btnBackView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeScreen();
      }
    });
    target.actionBar = Utils.findRequiredView(source, R.id.gamesContainerFragment_actionBar, "field 'actionBar'");
    target.root = Utils.findRequiredView(source, R.id.gamesContainerFragment_root, "field 'root'");
  }

  @Override
  public void unbind() {
    GamesContainerFragment target = this.target;
    // A second unbind fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.actionBar = null;
    target.root = null;

    // Clearing the listener stops the retained view from holding the fragment.
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    super.unbind();
  }
}
