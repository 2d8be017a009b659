/*
 * View contract that adds one visibility toggle to the base view, driven by UploadJobPresenter's
 * hasJobs flag.
 */
package com.jalrovio.mofiin.uploadvideo;

import com.jalrovio.mofiin.base.BaseView;

public interface UploadProgressView extends BaseView {
    void setProgressVisible(boolean visible);
}
