// Stand-in for the tus Android client (io.tus.android.client.TusAndroidUpload): a tus-java-client
// TusUpload whose size, stream and fingerprint come from an Android Uri.
package io.tus.android.client;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import io.tus.java.client.TusUpload;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TusAndroidUpload extends TusUpload {

    public TusAndroidUpload(Uri uri, Context context) throws FileNotFoundException {
        ContentResolver resolver = context.getContentResolver();
        long size = -1;
        String name = null;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE, OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    if (!cursor.isNull(0)) size = cursor.getLong(0);
                    name = cursor.getString(1);
                }
            } finally {
                cursor.close();
            }
        }
        if (size < 0) {
            AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r");
            if (descriptor == null) throw new FileNotFoundException(String.valueOf(uri));
            size = descriptor.getLength();
            try {
                descriptor.close();
            } catch (IOException ignored) {
            }
        }
        setSize(size);
        setInputStream(resolver.openInputStream(uri));
        setFingerprint(uri + "-" + size);
        Map<String, String> metadata = new HashMap<>();
        metadata.put("filename", name != null ? name : uri.getLastPathSegment());
        setMetadata(metadata);
    }
}
