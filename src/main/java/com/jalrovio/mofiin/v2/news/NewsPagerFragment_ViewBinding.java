/*
 * ButterKnife binding for NewsPagerFragment. The constructor assigns the tab layout and view
 * pager, checking each by type, and assigns the add-category button. It also wires the button's
 * click to onAddFavCategory through a debouncing listener. unbind clears the three fields and the
 * click listener, and it can run only once.
 */
package com.jalrovio.mofiin.v2.news;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.tablayout.CalligraphyDefaultTabLayout;

public class NewsPagerFragment_ViewBinding extends BaseFragment_ViewBinding {
	private NewsPagerFragment target;

	/**
	 * Kept apart from the target's field so unbind can still remove the click listener after that
	 * field is nulled.
	 */
	private View addCategoryView;

	public NewsPagerFragment_ViewBinding(final NewsPagerFragment target, View source) {
		super(target, source);

		this.target = target;

		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.newsPagerFragment_tabLayout, "field 'tabLayout'", CalligraphyDefaultTabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.newsPagerFragment_viewPager, "field 'viewPager'", ViewPager.class);
		View view = Utils.findRequiredView(source, R.id.newsPagerFragment_btnAddCategory, "field 'btnAddCategory' and method 'onAddFavCategory'");
		target.btnAddCategory = view;
		addCategoryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onAddFavCategory();
			}
		});
	}

	@Override
	public void unbind() {
		NewsPagerFragment target = this.target;
		// The target is nulled on the first unbind, so a repeated call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabLayout = null;
		target.viewPager = null;
		target.btnAddCategory = null;

		addCategoryView.setOnClickListener(null);
		addCategoryView = null;

		super.unbind();
	}
}
