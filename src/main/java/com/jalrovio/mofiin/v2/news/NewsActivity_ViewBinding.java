/*
 * ButterKnife binding for NewsActivity: the constructor looks up the action bar and root views in
 * the source view and assigns them to the activity, and unbind clears them again.
 */
package com.jalrovio.mofiin.v2.news;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class NewsActivity_ViewBinding extends BaseActivity_ViewBinding {
	private NewsActivity target;

	public NewsActivity_ViewBinding(NewsActivity target, View source) {
		super(target, source);

		this.target = target;

		target.actionBar = Utils.findRequiredView(source, R.id.newsActivity_actionBar, "field 'actionBar'");
		target.root = Utils.findRequiredView(source, R.id.newsActivity_vwRoot, "field 'root'");
	}

	@Override
	public void unbind() {
		NewsActivity target = this.target;
		// The target is nulled on the first unbind, so a second call throws instead of clearing
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.actionBar = null;
		target.root = null;

		super.unbind();
	}
}
