package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;

/**
 * It's use to show Tag.
 */
public class TagView extends FrameLayout {

	/**
	 * Must stay non-private so TagView_ViewBinding can assign it.
	 */
	@BindView(R.id.tagView_tvTag)
	TextView tvTag;

	private int tagIndex;
	private TagClickListener listener;

	public void setListener(TagClickListener listener) {
		this.listener = listener;
	}

	public void setTagIndex(int tagIndex) {
		this.tagIndex = tagIndex;
	}

	/**
	 * Reports the tag text as shown at click time. It does nothing while no listener is set.
	 */
	@OnClick(R.id.tagView_tvTag)
	void onTagClicked() {
		if (listener != null) {
			listener.onTagSelected(tagIndex, tvTag.getText().toString());
		}
	}

	protected TagView(Context context) {
		super(context);
	}

	public interface TagClickListener {

		/**
		 * Call when Tag was clicked.
		 *
		 * @param indexOfTag index of Tag
		 * @param tagName name of clicked Tag
		 */
		void onTagSelected(int indexOfTag, String tagName);
	}
}
