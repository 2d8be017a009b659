/*
 * Shows the job's introduction page in a WebView and drives the parent SubmitQuestFragment's
 * headlines from scroll events. The job arrives through onJobLoaded, possibly before this fragment
 * has an activity or a view. In that case pendingLoad records the request and onViewCreated loads
 * the page once the WebView is bound and configured. Scrolling to the top shows the headlines, and
 * releasing with an upward scroll state hides them.
 */
package com.jalrovio.mofiin.quest;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.recyclerview.ObservableWebView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;

public class SubmitQuestIntroductionFragment extends BaseFragment implements ScrollViewCallbacks, JobListener {
	@BindView(R.id.submitQuestIntroFragment_wvContent)
	public ObservableWebView webView;
	
	private Job job;
	/**
	 * True while a job is waiting for the WebView. loadContent clears it, so the page is loaded
	 * once per deferral.
	 */
	private boolean pendingLoad;
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_submit_quest_intro, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		WebSettings settings = webView.getSettings();
		settings.setMinimumFontSize(14);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		settings.setDisplayZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setTextZoom(85);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollViewCallbacks(this);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		} else {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		// Runs after the settings and scroll callbacks are applied, so a deferred page loads with
		// the same configuration as a direct one.
		if (pendingLoad) {
			loadContent();
		}
	}
	
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// A scrollY of zero or less means the page is at its top.
		if (scrollY <= 0) {
			((SubmitQuestFragment) getParentFragment()).showHeadlines();
		}
	}
	
	@Override
	public void onDownMotionEvent() {
	
	}
	
	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (scrollState == ScrollState.UP) {
			((SubmitQuestFragment) getParentFragment()).hideHeadlines();
		}
	}
	
	@Override
	public void onJobLoaded(Job job) {
		// Only the first job is accepted. Later calls are ignored, so the page never switches to
		// another job.
		if (this.job == null) {
			this.job = job;
			// Without an activity the WebView may not be bound yet, so the load waits for
			// onViewCreated.
			if (getActivity() == null) {
				pendingLoad = true;
			} else {
				loadContent();
			}
		}
	}
	
	private void loadContent() {
		// The session token is appended as the access_token query parameter after a literal "?".
		this.webView.loadUrl(job.getUrl() + "?access_token=" + SessionStore.getToken());
		pendingLoad = false;
	}
}
