/*
 * FrameLayout holding a LinearLayout container that ButterKnife binds by id, plus a listener slot;
 * the listener interface declares no methods, so setListener only stores the reference.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalrovio.mofiin.R;

public class TagScrollerView extends FrameLayout {

	@BindView(R.id.tagScrollerView_lnlContainer)
	LinearLayout lnlContainer;

	private TagScrollerListener listener;

	public interface TagScrollerListener {

	}

	public void setListener(TagScrollerListener listener) {
		this.listener = listener;
	}

	protected TagScrollerView(Context context) {
		super(context);
	}
}
