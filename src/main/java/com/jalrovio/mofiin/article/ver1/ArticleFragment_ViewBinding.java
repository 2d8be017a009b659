/*
 * Binds the article fragment's tab layout, pager and add-category button, and wires their click
 * handlers. The back button is optional: it gets a listener only if the layout has one. unbind
 * clears the fields, detaches the listeners and may run only once.
 */
package com.jalrovio.mofiin.article.ver1;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class ArticleFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ArticleFragment target;

  private View viewBtnAddCategory;

  private View viewBtnBack;

  public ArticleFragment_ViewBinding(final ArticleFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.articleFragment_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.articleFragment_viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.articleFragment_btnAddCategory, "field 'btnAddCategory' and method 'onAddFavCategory'");
    target.btnAddCategory = view;
    viewBtnAddCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddFavCategory();
      }
    });
    // A plain findViewById is used for the back button, so a layout without it yields null and no
    // listener, instead of an exception.
    view = source.findViewById(R.id.articleFragment_btnBack);
    if (view != null) {
      viewBtnBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBackToPreviousActivity();
        }
      });
    }
  }

  @Override
  public void unbind() {
    ArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.btnAddCategory = null;

    viewBtnAddCategory.setOnClickListener(null);
    viewBtnAddCategory = null;
    // viewBtnBack stays null when the layout had no back button, so it is detached only if it was
    // set.
    if (viewBtnBack != null) {
      viewBtnBack.setOnClickListener(null);
      viewBtnBack = null;
    }

    super.unbind();
  }
}
