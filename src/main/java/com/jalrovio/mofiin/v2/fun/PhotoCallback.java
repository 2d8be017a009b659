/*
 * Callback interface that receives one DBUploadPhoto through onPhoto.
 */
package com.jalrovio.mofiin.v2.fun;

import com.jalrovio.mofiin.infra.model.DBUploadPhoto;

public interface PhotoCallback {
    void onPhoto(DBUploadPhoto photo);
}
