package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrovio.mofiin.custom.recyclerview.ObservableWebView;

/**
 * It's use to track {@link android.webkit.WebView} scroll.
 */
public class TrackingWebView extends ObservableWebView {

	/**
	 * Fraction of the scaled content height, about two thirds.
	 */
	private float trackedRate = 0.6666667f;
	private ScrollListener scrollListener;

	public TrackingWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface ScrollListener {

		/**
		 * Call when scrolling reaches setup offset.
		 *
		 * @param tracked scroll-tracked {@link android.webkit.WebView}
		 */
		void onTrackedRateReached(TrackingWebView tracked);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (scrollListener != null) {
			int contentHeight = (int) Math.floor(getContentHeight() * getScale());
			int measuredHeight = getMeasuredHeight();
			// Example: scaled content 3000 px, view 800 px, default rate: this is true once
			// scrollY + 800 >= 2000, i.e. scrollY >= 1200. It fires on every scroll change past
			// that point, not once.
			boolean isReachedTracking = (getScrollY() + measuredHeight) >= (contentHeight * trackedRate);
			if (isReachedTracking) {
				scrollListener.onTrackedRateReached(this);
			}
		}
		// The listener is called before the superclass handles the scroll.
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public void setOnScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	/**
	 * Set tracked scroll progress will made callback {@link ScrollListener#onTrackedRateReached} happen.
	 *
	 * @param trackedRate percentage between (0.0, 1.0)
	 */
	public void setTrackedRate(float trackedRate) {
		this.trackedRate = trackedRate;
	}
}
