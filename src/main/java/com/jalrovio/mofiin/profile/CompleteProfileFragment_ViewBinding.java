/*
 * Wires the step-based profile screen's views into its fragment. The constructor looks up each
 * required view in the inflated layout by id, casts it to the declared widget type and stores it
 * in the fragment's public fields. Clicks on the next button are routed to the fragment's
 * moveToNextStep. unbind reverses this by clearing those fields and the click listener so the
 * views can be released. The base class's binding is set up first and torn down last.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.NonSwipeableViewPager;

public class CompleteProfileFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileFragment fragment;

  private View nextButtonView;

  public CompleteProfileFragment_ViewBinding(final CompleteProfileFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.lnlRoot = Utils.findRequiredViewAsType(source, R.id.completeProfileFragment_lnlRoot, "field 'lnlRoot'", LinearLayout.class);
    fragment.rltStepContainer = Utils.findRequiredViewAsType(source, R.id.completeProfileStepView_rltStepContainer, "field 'rltStepContainer'", RelativeLayout.class);
    fragment.viewPager = Utils.findRequiredViewAsType(source, R.id.completeProfileFragment_viewPager, "field 'viewPager'", NonSwipeableViewPager.class);
    // The button view is kept in a field, not only cast into the fragment, because unbind needs it
    // to detach the listener after the fragment's field has been cleared.
    nextButtonView = Utils.findRequiredView(source, R.id.completeProfileFragment_btnNext, "field 'btnNext' and method 'moveToNextStep'");
    fragment.btnNext = Utils.castView(nextButtonView, R.id.completeProfileFragment_btnNext, "field 'btnNext'", Button.class);
    // ButterKnife's DebouncingOnClickListener suppresses clicks that arrive before it re-enables
    // itself after the previous one, so a burst of taps does not call moveToNextStep repeatedly.
    nextButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.moveToNextStep();
      }
    });

    fragment.imgMofiin = Utils.findRequiredViewAsType(source, R.id.completeProfileStepView_imgMofiinProgress, "field 'imgMofiin'", ImageView.class);
    fragment.progressBar = Utils.findRequiredViewAsType(source, R.id.completeProfileStepView_progressBar, "field 'progressBar'", ProgressBar.class);
    fragment.imgUfo = Utils.findRequiredViewAsType(source, R.id.completeProfileStepView_imgUfo, "field 'imgUfo'", ImageView.class);
    fragment.tvStepDesc = Utils.findRequiredViewAsType(source, R.id.completeProfileStepView_tvStepDescription, "field 'tvStepDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    CompleteProfileFragment fragment = this.fragment;
    // A null fragment means unbind already ran, and the check turns a second call into an
    // IllegalStateException before any field is touched.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.lnlRoot = null;
    fragment.rltStepContainer = null;
    fragment.viewPager = null;
    fragment.btnNext = null;
    fragment.imgMofiin = null;
    fragment.progressBar = null;
    fragment.imgUfo = null;
    fragment.tvStepDesc = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment, which the
    // view could otherwise keep reachable.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    // The base binding is released last, mirroring the constructor where super ran first.
    super.unbind();
  }
}
