/*
 * Fills the fragment's frameLayout from its required container view on construction and nulls it
 * on unbind, before the base fragment binding unbinds. A second unbind throws
 * IllegalStateException.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class MyVideoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MyVideoFragment target;

  public MyVideoFragment_ViewBinding(MyVideoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.myVideoFragment_frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    MyVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;

    super.unbind();
  }
}
