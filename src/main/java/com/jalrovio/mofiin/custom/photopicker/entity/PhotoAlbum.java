/*
 * Holds one album's ordered photos and cover path; PhotoLoader fills the list in place through
 * getPhotos, and callers read it back as paths.
 */
package com.jalrovio.mofiin.custom.photopicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of device images (one folder, or all images), newest first, with the path of its cover
 * image.
 */
public class PhotoAlbum {

    private String coverPath;
    /**
     * Starts as an empty mutable list, so photos can be appended before any setter runs.
     */
    private List<PhotoItem> photos = new ArrayList<>();

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * A new list of the photos' paths, in album order.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>();
        // setPhotos may store null; then the result is an empty list rather than an exception.
        if (photos != null) {
            for (PhotoItem photo : photos) {
                paths.add(photo.getPath());
            }
        }
        return paths;
    }
}
