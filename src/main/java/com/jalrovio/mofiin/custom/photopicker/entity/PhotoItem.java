/*
 * Immutable pair of a MediaStore image id and its file path; both fields are fixed at
 * construction.
 */
package com.jalrovio.mofiin.custom.photopicker.entity;

/**
 * One image on the device: its media id and file path.
 */
public class PhotoItem {

    private final int id;
    private final String path;

    public PhotoItem(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
