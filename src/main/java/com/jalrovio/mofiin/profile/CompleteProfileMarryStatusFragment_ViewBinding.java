/*
 * Binds the three marriage-status rows, each of which is both a fragment field and the click
 * target for its select method. The constructor stores each row in the fragment and in this
 * binding, then attaches a listener that calls the matching handler. unbind clears the fragment's
 * fields, detaches the three listeners and throws if called twice.
 */
package com.jalrovio.mofiin.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class CompleteProfileMarryStatusFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CompleteProfileMarryStatusFragment fragment;

  /**
   * These are second references to the rows, because unbind nulls the fragment's fields first and
   * still needs these to remove the listeners.
   */
  private View marriedView;
  private View singleView;
  private View inRelationshipView;

  public CompleteProfileMarryStatusFragment_ViewBinding(
      final CompleteProfileMarryStatusFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    // One local is reused for all three lookups, and each view is copied to the fragment field and
    // the binding field before the variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.completeProfileMarryStatus_lnlMarried, "field 'lnlMarried' and method 'selectMarried'");
    fragment.lnlMarried = view;
    marriedView = view;
    // Each listener captures the final fragment parameter, so clicks reach the fragment until
    // unbind runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.selectMarried();
      }
    });
    view = Utils.findRequiredView(source, R.id.completeProfileMarryStatus_lnlSingle, "field 'lnlSingle' and method 'selectSingle'");
    fragment.lnlSingle = view;
    singleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.selectSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.completeProfileMarryStatus_lnlInRelationship, "field 'lnlInRelationship' and method 'selectInRelationship'");
    fragment.lnlInRelationship = view;
    inRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.selectInRelationship();
      }
    });
  }

  @Override
  public void unbind() {
    CompleteProfileMarryStatusFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.lnlMarried = null;
    fragment.lnlSingle = null;
    fragment.lnlInRelationship = null;

    // Uses the binding's own references because the fragment's fields were just set to null.
    marriedView.setOnClickListener(null);
    marriedView = null;
    singleView.setOnClickListener(null);
    singleView = null;
    inRelationshipView.setOnClickListener(null);
    inRelationshipView = null;

    super.unbind();
  }
}
