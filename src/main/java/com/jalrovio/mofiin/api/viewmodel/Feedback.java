/*
 * Describes a feedback prompt: an id, a delay, a type, a title, the screen it belongs to, a layout
 * and the answer options. isInline and isPopup compare layout with inline and popup, ignoring
 * case, so a layout matching neither makes both return false.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.jalrovio.mofiin.api.viewmodel.defination.FeedbackType;

import java.util.List;

public class Feedback extends BaseModel {
	private int id;

	private int delay;

	private FeedbackType type;

	private String title;

	private String screen;

	private String layout;

	private List<Answer> options;

	public int getDelay() {
		return delay;
	}

	public int getId() {
		return id;
	}

	public String getLayout() {
		return layout;
	}

	public List<Answer> getOptions() {
		return options;
	}

	public String getScreen() {
		return screen;
	}

	public String getTitle() {
		return title;
	}

	public FeedbackType getType() {
		return type;
	}

	public boolean isInline() {
		// layout must be non-null here, since equalsIgnoreCase is called on it; INLINE also
		// matches.
		return layout.equalsIgnoreCase("inline");
	}

	public boolean isPopup() {
		return layout.equalsIgnoreCase("popup");
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public void setOptions(List<Answer> options) {
		this.options = options;
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(FeedbackType type) {
		this.type = type;
	}

}
