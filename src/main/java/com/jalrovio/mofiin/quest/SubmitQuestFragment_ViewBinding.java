/*
 * Connects SubmitQuestFragment's fields and handlers to its inflated layout, then releases them on
 * unbind. The constructor looks up each view by id, casts it to the field's type, and throws if
 * the view is missing. It attaches debounced click listeners for submit, image pick, clear and
 * back, plus a text watcher on the link field. The views that carry listeners are kept so unbind
 * can detach them, clear the fragment's fields and hand over to the base binding.
 */
package com.jalrovio.mofiin.quest;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class SubmitQuestFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SubmitQuestFragment target;

  /**
   * This and the other view fields are kept only so unbind can remove the listeners set on them.
   */
  private View btnSubmitView;

  private View imgClearView;

  private View edtLinkView;

  /**
   * Kept so the exact same watcher instance can be removed in unbind.
   */
  private TextWatcher edtLinkTextWatcher;

  private View imgResultView;

  private View btnBackView;

  public SubmitQuestFragment_ViewBinding(final SubmitQuestFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws with this description if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.submitQuestFragment_btnSubmit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.submitQuestFragment_btnSubmit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener drops further clicks that arrive before the next frame after one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submitQuestFragment_edtLink, "field 'edtLink' and method 'onTextChanged'");
    target.edtLink = Utils.castView(view, R.id.submitQuestFragment_edtLink, "field 'edtLink'", EditText.class);
    edtLinkView = view;
    edtLinkTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged is forwarded, with the CharSequence cast to Editable. The before and
        // after callbacks do nothing.
        target.onTextChanged(Utils.castParam(p0, "onTextChanged", 0, "onTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(edtLinkTextWatcher);
    view = Utils.findRequiredView(source, R.id.submitQuestFragmentimgResult, "field 'imgResult' and method 'pickImageClick'");
    target.imgResult = Utils.castView(view, R.id.submitQuestFragmentimgResult, "field 'imgResult'", SimpleDraweeView.class);
    imgResultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImageClick();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitQuestFragment_imgClear, "field 'imgClear' and method 'clearImage'");
    target.imgClear = Utils.castView(view, R.id.submitQuestFragment_imgClear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearImage();
      }
    });
    target.vwBottomControls = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_grpBottomControls, "field 'vwBottomControls'", ViewGroup.class);
    target.tvQuestTitle = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_tvQuestTitle, "field 'tvQuestTitle'", TextView.class);
    target.tvQuestCoin = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_tvQuestCoin, "field 'tvQuestCoin'", TextView.class);
    target.tvQuestTime = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_tvQuestTime, "field 'tvQuestTime'", TextView.class);
    target.imgQuestBanner = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_imgQuestBanner, "field 'imgQuestBanner'", SimpleDraweeView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_layoutResult, "field 'layoutResult'", LinearLayout.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.questResultItem_imgStatus, "field 'imgStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.questResultItem_tvStatus, "field 'tvStatus'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.submitQuestFragment_tabLayout, "field 'tabLayout'", TabLayout.class);
    // These three are bound as plain View, so no cast is needed.
    target.actionBar = Utils.findRequiredView(source, R.id.submitQuestFragment_actionBar, "field 'actionBar'");
    target.root = Utils.findRequiredView(source, R.id.submitQuestFragment_root, "field 'root'");
    target.headlines = Utils.findRequiredView(source, R.id.submitQuestFragment_viewHeadlines, "field 'headlines'");
    // The back button has no field, only a click handler, so only its view is kept.
    view = Utils.findRequiredView(source, R.id.submitQuestFragment_btnBack, "method 'onBackPressed'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SubmitQuestFragment target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment's view tree be released, and it makes any later access
    // fail with a NullPointerException.
    target.btnSubmit = null;
    target.edtLink = null;
    target.imgResult = null;
    target.tvTitle = null;
    target.imgClear = null;
    target.vwBottomControls = null;
    target.tvQuestTitle = null;
    target.tvQuestCoin = null;
    target.tvQuestTime = null;
    target.imgQuestBanner = null;
    target.layoutResult = null;
    target.imgStatus = null;
    target.tvStatus = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.actionBar = null;
    target.root = null;
    target.headlines = null;

    // Detaching the listeners stops the views from keeping references back to the fragment.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ((TextView) edtLinkView).removeTextChangedListener(edtLinkTextWatcher);
    edtLinkTextWatcher = null;
    edtLinkView = null;
    imgResultView.setOnClickListener(null);
    imgResultView = null;
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;

    // The base binding's own cleanup runs last, after this class's fields are cleared.
    super.unbind();
  }
}
