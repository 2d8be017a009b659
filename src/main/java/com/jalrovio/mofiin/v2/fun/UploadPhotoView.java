/*
 * Screen contract for the upload form; finish closes it after a successful upload.
 */
package com.jalrovio.mofiin.v2.fun;

import com.jalrovio.mofiin.base.BaseView;

public interface UploadPhotoView extends BaseView {
    void finish();
}
