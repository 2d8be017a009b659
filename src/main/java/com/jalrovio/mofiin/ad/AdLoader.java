/*
 * Base for ad loaders. It keeps an id set by the subclass, a load status that starts as PENDING,
 * and an optional listener.
 */
package com.jalrovio.mofiin.ad;

public abstract class AdLoader<Model> {
	private int id;
	private LoadAdStatus status;

	protected AdsLoadedListener listener;

	AdLoader(int id) {
		this.id = id;
		status = LoadAdStatus.PENDING;
	}

	public int getId() {
		return id;
	}

	public void setStatus(LoadAdStatus status) {
		this.status = status;
	}

	public void setListener(AdsLoadedListener listener) {
		this.listener = listener;
	}

	public interface AdsLoadedListener {
		void onAdsLoaded();
	}
}
