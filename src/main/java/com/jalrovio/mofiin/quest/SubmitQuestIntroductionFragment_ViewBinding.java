/*
 * Binds SubmitQuestIntroductionFragment.webView to the view with id
 * submitQuestIntroFragment_wvContent when constructed. A missing or wrongly typed view fails
 * there.
 */
package com.jalrovio.mofiin.quest;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.recyclerview.ObservableWebView;

public class SubmitQuestIntroductionFragment_ViewBinding extends BaseFragment_ViewBinding {
	private SubmitQuestIntroductionFragment fragment;
	
	public SubmitQuestIntroductionFragment_ViewBinding(SubmitQuestIntroductionFragment fragment, View source) {
		super(fragment, source);
		this.fragment = fragment;
		fragment.webView = Utils.findRequiredViewAsType(source, R.id.submitQuestIntroFragment_wvContent, "field 'webView'",
				ObservableWebView.class);
	}
	
	@Override
	public void unbind() {
		SubmitQuestIntroductionFragment target = this.fragment;
		// The fragment reference is cleared on the first unbind, so a second call throws instead
		// of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;
		
		target.webView = null;
		
		super.unbind();
	}
}
