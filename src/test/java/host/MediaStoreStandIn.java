/*
 * Keeps an in-memory list of file paths in place of MediaStore; a path's 1-based position in the
 * list is its row id. insert and the "scan_file" call add paths and hand back uris ending in that
 * id. query either describes the file behind an id uri or finds the id of a path, and openFile
 * opens that file read-only. All state lives in the instance, so each registration starts empty.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the device's MediaStore provider (authority "media"), which Robolectric lacks: files
 * are inserted (or scanned) by their DATA path, found again by it, described (size, name, path) and opened for reading.
 * Register it with {@code Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY)}.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Row id n is paths.get(n - 1). Paths are never removed, so ids stay stable for the provider's
     * life.
     */
    private final List<String> paths = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert does not check for duplicates. Inserting the same path twice returns ids 1 and
        // then 2, while a lookup by path finds 1.
        paths.add(values.getAsString(MediaStore.MediaColumns.DATA));
        return ContentUris.withAppendedId(uri, paths.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        String id = uri.getLastPathSegment();
        // A uri ending in digits is described. Only the four known columns are filled and any
        // other requested column stays null. For example, projection {_size} on .../1 gives the
        // length of the first path's file.
        if (id != null && id.matches("\\d+")) {
            File file = file(uri);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                if (OpenableColumns.SIZE.equals(projection[i])) row[i] = file.length();
                else if (OpenableColumns.DISPLAY_NAME.equals(projection[i])) row[i] = file.getName();
                else if (MediaStore.MediaColumns.DATA.equals(projection[i])) row[i] = file.getAbsolutePath();
                else if (MediaStore.MediaColumns._ID.equals(projection[i])) row[i] = Long.parseLong(id);
            }
            cursor.addRow(row);
        } else if (selectionArgs != null && paths.contains(selectionArgs[0])) {
            cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
        }
        return cursor;
    }

    /** MediaStore.scanFile, which Android runs on a camera intent's file output: the file gets an entry, whose uri comes back. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Any other method gets null.
        if (!"scan_file".equals(method)) return null;
        // Scanning a path again reuses its id instead of adding an entry.
        if (!paths.contains(arg)) paths.add(arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), paths.indexOf(arg) + 1));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private File file(Uri uri) {
        // parseId reads the uri's last segment as the id, so .../3 opens paths.get(2).
        return new File(paths.get((int) ContentUris.parseId(uri) - 1));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
