/*
 * loadPhotos registers callbacks with the activity's LoaderManager; onCreateLoader builds a
 * MIME-type query sorted by date, and onLoadFinished turns the resulting cursor into albums
 * through toAlbums before calling the callback. The callback can run more than once, since a
 * CursorLoader reloads when the image content changes.
 */
package com.jalrovio.mofiin.custom.photopicker.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.jalrovio.mofiin.custom.photopicker.entity.PhotoAlbum;
import com.jalrovio.mofiin.custom.photopicker.entity.PhotoItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the MediaStore in the background, through the activity's
 * LoaderManager, and hands them back on the main thread as albums, newest image first. The first
 * album holds every image; one album per folder follows. GIFs are included only when the
 * arguments carry SHOW_GIF = true.
 */
public class PhotoLoader {

    /**
     * initLoader reuses an existing loader with this id, so a repeat call from the same activity
     * keeps the first call's args.
     */
    private static final int LOADER_ID = 0;
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
    };

    private PhotoLoader() {
    }

    public interface PhotosLoadedCallback {
        void onPhotosLoaded(List<PhotoAlbum> albums);
    }

    public static void loadPhotos(FragmentActivity activity, Bundle args, PhotosLoadedCallback callback) {
        activity.getSupportLoaderManager().initLoader(LOADER_ID, args, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle loaderArgs) {
                boolean showGif = loaderArgs != null && loaderArgs.getBoolean("SHOW_GIF");
                // The placeholder count must match selectionArgs: three without GIFs, four with,
                // e.g. three gives mime_type=? or mime_type=? or mime_type=?.
                String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?"
                        + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
                String[] selectionArgs = showGif
                        ? new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}
                        : new String[]{"image/jpeg", "image/png", "image/jpg"};
                // Sorting by DATE_ADDED descending is what makes every album, and each folder's
                // cover, start with the newest image.
                return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                        selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // toAlbums copies everything out of the cursor, so nothing here keeps it past this
                // call.
                callback.onPhotosLoaded(toAlbums(cursor));
            }

            // Empty because the albums hold no reference to the cursor.
            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    /**
     * A null or empty cursor yields a single, empty all-images album with no cover path.
     */
    private static List<PhotoAlbum> toAlbums(Cursor cursor) {
        PhotoAlbum all = new PhotoAlbum();
        // LinkedHashMap keeps folders in the order their newest image appears, since rows arrive
        // newest first.
        Map<String, PhotoAlbum> folders = new LinkedHashMap<>();
        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int bucketColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            do {
                int id = cursor.getInt(idColumn);
                String path = cursor.getString(pathColumn);
                String bucketId = cursor.getString(bucketColumn);
                PhotoAlbum folder = folders.get(bucketId);
                if (folder == null) {
                    folder = new PhotoAlbum();
                    // The first row seen for a bucket is its newest image, so it becomes the
                    // cover.
                    folder.setCoverPath(path);
                    folders.put(bucketId, folder);
                }
                folder.getPhotos().add(new PhotoItem(id, path));
                // Each row gets two separate PhotoItem objects, one per album list.
                all.getPhotos().add(new PhotoItem(id, path));
            } while (cursor.moveToNext());
        }
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        List<PhotoAlbum> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(folders.values());
        return albums;
    }
}
