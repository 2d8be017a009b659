/*
 * Connects the gender fragment to its layout. The three selection markers are looked up by id and
 * stored in the fragment's fields, and the three option images get click listeners that call the
 * matching handler on the fragment. The option images are held only in this binding, since the
 * fragment has no fields for them, so unbind can later detach their listeners. findRequiredView
 * throws while the constructor runs if any id is missing from the layout.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class CompleteProfileGenderFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileGenderFragment fragment;

  /**
   * These are kept so unbind can clear their listeners; the fragment reaches these views only
   * through the click callbacks.
   */
  private View boyButton;
  private View girlButton;
  private View otherButton;

  public CompleteProfileGenderFragment_ViewBinding(final CompleteProfileGenderFragment fragment,
      View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.vwBoySelected = Utils.findRequiredView(source, R.id.completeProfileGenderFragment_vwBoySelected, "field 'vwBoySelected'");
    fragment.vwGirlSelected = Utils.findRequiredView(source, R.id.completeProfileGenderFragment_vwGirlSelected, "field 'vwGirlSelected'");
    fragment.imgOtherSelected = Utils.findRequiredView(source, R.id.completeProfileGenderFragment_vwOtherSelected, "field 'imgOtherSelected'");
    boyButton = Utils.findRequiredView(source, R.id.completeProfileGenderFragment_imgBoy, "method 'onBoyGenderSelected'");
    // Each listener captures the final fragment parameter, not this.fragment, so it keeps calling
    // the fragment until unbind removes it.
    boyButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onBoyGenderSelected();
      }
    });
    girlButton = Utils.findRequiredView(source, R.id.completeProfileGenderFragment_imgGirl, "method 'onGirlGenderSelected'");
    girlButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onGirlGenderSelected();
      }
    });
    otherButton = Utils.findRequiredView(source, R.id.completeProfileGenderFragment_imgOther, "method 'onOtherGenderSelected'");
    otherButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onOtherGenderSelected();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteProfileGenderFragment fragment = this.fragment;
    // A second unbind is rejected here before any view is touched.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.vwBoySelected = null;
    fragment.vwGirlSelected = null;
    fragment.imgOtherSelected = null;

    // All three listeners must be removed, since each one holds the fragment through its captured
    // reference.
    boyButton.setOnClickListener(null);
    boyButton = null;
    girlButton.setOnClickListener(null);
    girlButton = null;
    otherButton.setOnClickListener(null);
    otherButton = null;

    super.unbind();
  }
}
