/*
 * A Job feed that adds a photo count and the first photo's aspect ratio. Both stay at 0 and -1
 * until calculateCoverImageRatio runs.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.jalrovio.mofiin.utils.ImageUtils;

public class FeedPhoto extends Feed<Job> {

	/**
	 * -1 means the ratio has not been computed or there was no photo.
	 */
	private float ratio = -1;

	private int photoCount;

	/**
	 * Call it after object is set; with a null object or photo list nothing changes.
	 */
	public void calculateCoverImageRatio() {
		if (getObject() != null && getObject().getPhotos() != null) {
			photoCount = getObject().getPhotos().size();
			if(photoCount>0) {
				this.ratio = ImageUtils.parseAspectRatio(getObject().getPhotos().get(0));
			}
		}
	}

	public int getPhotoCount() {
		return photoCount;
	}


	public float getRatio() {
		return ratio;
	}
}
