/*
 * Binds SubmitQuestStepListFragment.rcvQuestStepDetails to the view with id
 * submitQuestStepListFragment_rcvQuestStepDetails when constructed. unbind nulls that field before
 * the base class clears its own bindings.
 */
package com.jalrovio.mofiin.quest;

import android.view.View;

import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;

public class SubmitQuestStepListFragment_ViewBinding extends BaseFragment_ViewBinding {
	private SubmitQuestStepListFragment fragment;
	
	public SubmitQuestStepListFragment_ViewBinding(SubmitQuestStepListFragment fragment, View source) {
		super(fragment, source);
		this.fragment = fragment;
		fragment.rcvQuestStepDetails = Utils.findRequiredViewAsType(source, R.id.submitQuestStepListFragment_rcvQuestStepDetails,
				"field 'rcvQuestStepDetails'", ObservableRecyclerView.class);
	}
	
	@Override
	public void unbind() {
		SubmitQuestStepListFragment target = this.fragment;
		// The fragment reference is cleared on the first unbind, so calling it again throws.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.fragment = null;
		
		target.rcvQuestStepDetails = null;
		
		super.unbind();
	}
}
