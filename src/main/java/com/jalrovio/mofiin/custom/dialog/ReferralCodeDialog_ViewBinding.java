/*
 * Connects a ReferralCodeDialog to the views of its inflated layout. The constructor looks up each
 * view by id and stores edtCode, btnOk and tvTitle on the dialog's fields. It also attaches
 * listeners that forward text changes and clicks to the dialog's handleTextChange, onOkClick and
 * onCloseClick. The view references and the text watcher are kept here as well, so unbind can
 * detach exactly those listeners later. unbind may run once; a second call throws.
 */
package com.jalrovio.mofiin.custom.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class ReferralCodeDialog_ViewBinding implements Unbinder {
  private ReferralCodeDialog target;

  private View viewEdtCode;

  private View viewBtnOk;

  private View viewImgClose;

  private View viewBtnCancel;

  /**
   * Held so unbind can pass the same instance to removeTextChangedListener; a newly built watcher
   * would not match, and the old one would stay attached.
   */
  private TextWatcher viewEdtCodeTextWatcher;

  public ReferralCodeDialog_ViewBinding(ReferralCodeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when source has no view with the id, so a
    // layout lacking the field fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.referralCodeDialog_edtCode, "field 'edtCode' and method 'handleTextChange'");
    target.edtCode = Utils.castView(view, R.id.referralCodeDialog_edtCode, "field 'edtCode'", EditText.class);
    viewEdtCode = view;
    viewEdtCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, and the changed text is cast to the Editable that
        // handleTextChange takes.
        target.handleTextChange(Utils.castParam(p0, "onTextChanged", 0, "handleTextChange", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEdtCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.referralCodeDialog_btnOk, "field 'btnOk' and method 'onOkClick'");
    target.btnOk = Utils.castView(view, R.id.referralCodeDialog_btnOk, "field 'btnOk'", Button.class);
    viewBtnOk = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished with the
    // current one, so a double tap does not run onOkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.referralCodeDialog_tvTitle, "field 'tvTitle'", TextView.class);
    // The close icon and the cancel button below both route to onCloseClick; neither is stored on
    // the dialog, only here for unbinding.
    view = Utils.findRequiredView(source, R.id.referralCodeDialog_imgClose, "method 'onCloseClick'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.referralCodeDialog_btnCancel, "method 'onCloseClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReferralCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the exception above.
    this.target = null;

    target.edtCode = null;
    target.btnOk = null;
    target.tvTitle = null;

    ((TextView) viewEdtCode).removeTextChangedListener(viewEdtCodeTextWatcher);
    viewEdtCodeTextWatcher = null;
    viewEdtCode = null;
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
