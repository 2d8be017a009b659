/*
 * Static helpers for the app's file work: building paths under the app storage and cache
 * directories (creating folders on demand), copying, deleting and unzipping files, reading a
 * video's duration, registering images with MediaStore, and splitting names into base and
 * extension. The storage helpers all go through getStorageDir, so the Videos, Games, .nomedia and
 * thumbnail folders share one root. The name helpers chain: getNameWithoutExtension calls
 * getFileName and then stripExtension. Both of those reject strings that contain a null character,
 * and both use lastSeparatorIndex so that forward slashes and backslashes count as separators.
 */
package com.jalrovio.mofiin.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.jalrovio.mofiin.app.MApplication;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Returns the duration metadata in milliseconds. Any failure is logged to Crashlytics and
     * reported as 0, including a file with no duration key, where parseLong receives null and
     * throws. Callers therefore cannot tell an unreadable file from an empty one.
     */
    public static long getVideoDuration(Context context, File videoFile) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.fromFile(videoFile));
            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            return duration;
        } catch (Exception e) {
            Crashlytics.log(e.getMessage());
            return 0;
        }
    }

    /**
     * Names the file after the current time in milliseconds, e.g. Videos/1500000000000.mp4, so two
     * calls in the same millisecond yield the same URI. Calling this also creates the Videos
     * folder if it is absent.
     */
    public static Uri newVideoUri(Context context) {
        return Uri.fromFile(new File(String.format("%s/%s.mp4", getVideosDir(context), System.currentTimeMillis())));
    }

    /**
     * The name is always image.jpg, so each caller overwrites the previous image. The external
     * cache is preferred, and the internal cache is used when the external one is unavailable.
     */
    public static String getImagePath() {
        File dir = MApplication.getInstance().getExternalCacheDir() != null ? MApplication.getInstance().getExternalCacheDir() : MApplication.getInstance().getCacheDir();
        return String.format(Locale.US, "%s/image.jpg", dir.getAbsolutePath());
    }

    /**
     * Example: "/a/b/clip.mp4" gives "clip", and null stays null.
     */
    public static String getNameWithoutExtension(String filename) {
        return stripExtension(getFileName(filename));
    }

    /**
     * Copies in 1 KB chunks, overwriting dest. The nested finally blocks close the output and then
     * the input even when a read or write throws, and the exception still propagates.
     */
    public static void copyFile(File src, File dest) throws IOException {
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Deletes depth-first, removing children before their directory, since a non-empty directory
     * cannot be deleted. The first failing child stops the loop, and the && short-circuit then
     * leaves the directory itself in place and returns false.
     */
    public static boolean deleteRecursively(File file) {
        boolean result = true;

        if(file.isDirectory()){
            String[] files = file.list();

            for (int i = 0; i < files.length; i++) {
                File f = new File(file, files[i]);
                result = deleteRecursively(f);
                if(!result){
                    break;
                }
            }

        }

        return result && file.delete();
    }

    /**
     * Extracts every entry of the stream under output, returning true on success and false after
     * any IOException. Entry names are resolved and compared as canonical paths, so an entry such
     * as ../x that would land outside output is skipped rather than written.
     */
    public static boolean unzip(InputStream zipFile, String output) {
        try {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(zipFile));
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];
            // The trailing separator keeps a sibling folder such as out2 from passing the prefix
            // check for out.
            String outputPath = new File(output).getCanonicalPath() + File.separator;

            while ((ze = zis.getNextEntry()) != null) {
                String fileName = ze.getName();
                // skip entries that would end up outside the output folder
                if (!new File(output + "/" + fileName).getCanonicalPath().startsWith(outputPath)) {
                    continue;
                }
                if (ze.isDirectory()) {
                    File file = new File(output + "/" + fileName);
                    file.mkdirs();
                } else {
                    File file = new File(output + "/" + fileName);

                    // create all non exists folders
                    // else you will hit FileNotFoundException for compressed folder
                    new File(file.getParent()).mkdirs();

                    // The read loop below stops at the end of the current entry; -1 marks that
                    // end, not the end of the archive.
                    FileOutputStream fout = new FileOutputStream(file);

                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }

                    fout.close();
                    zis.closeEntry();
                }

            }
            zis.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the absolute path and returns its
     * content URI. When no row matches, it inserts a row for the path only if the file exists, and
     * otherwise returns null.
     */
    public static Uri getOrInsertImageUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * A random UUID name makes each path distinct, unlike the fixed name from getImagePath.
     * Nothing is created on disk.
     */
    public static String createTempImagePath() {
        File dir = MApplication.getInstance().getExternalCacheDir() != null  ? MApplication.getInstance().getExternalCacheDir() : MApplication.getInstance().getCacheDir();
        return String.format(Locale.US, "%s/" + UUID.randomUUID().toString() + ".jpg", dir.getAbsolutePath());
    }

    public static String getVideosDir(Context context) {
        File videosDir = new File(getStorageDir(context).getAbsolutePath() + "/Videos");
        if (!videosDir.exists()) {
            videosDir.mkdirs();
        }
        return videosDir.getAbsolutePath();
    }

    /**
     * Example: "clip.mp4" gives "clip", while "dir.v2/clip" is returned unchanged because its last
     * dot comes before the last separator. Throws IllegalArgumentException if the string holds a
     * null character.
     */
    public static String stripExtension(String filename) {
        if (filename == null) {
            return null;
        }

        checkNoNullByte(filename);

        int index = extensionIndex(filename);
        if (index == -1) {
            return filename;
        } else {
            return filename.substring(0, index);
        }
    }

    /**
     * Returns the position of the last dot, or -1 when there is no dot or a separator follows it.
     * For "a.b/c" the dot at 1 comes before the separator at 3, so the result is -1.
     */
    public static int extensionIndex(String filename) {
        if (filename == null) {
            return -1;
        }

        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = lastSeparatorIndex(filename);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static String getGamesDir(Context context) {
        File videosDir = new File(getStorageDir(context).getAbsolutePath() + "/Games");
        if (!videosDir.exists()) {
            videosDir.mkdirs();
        }
        return videosDir.getAbsolutePath();
    }

    /**
     * Creates a .nomedia folder under the storage root and a .nodata file inside it. A failure to
     * create the file is only logged, and the folder path is still returned.
     */
    public static String getNoMediaDir(Context context) {
        File dir = new File(getStorageDir(context).getAbsolutePath() + "/.nomedia");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File m = new File(getStorageDir(context).getAbsolutePath() + "/.nomedia/.nodata");
        if (!m.exists()) {
            try {
                m.createNewFile();
            } catch (IOException e) {
                Log.v(FileUtils.class.getName(), "Error when create no media file");
            }
        }

        return dir.getAbsolutePath();
    }

    /**
     * Returns the text after the last slash or backslash. With no separator the index is -1 and
     * the whole string comes back; for example, "a\b/c.txt" gives "c.txt".
     */
    public static String getFileName(String filename) {
        if (filename == null) {
            return null;
        }

        checkNoNullByte(filename);
        int index = lastSeparatorIndex(filename);
        return filename.substring(index + 1);
    }

    public static int lastSeparatorIndex(String filename) {
        if (filename == null) {
            return -1;
        }

        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        return Math.max(lastUnixPos, lastWindowsPos);
    }

    /**
     * The leading dot makes the file hidden, and the file sits inside the .nomedia folder, which
     * getNoMediaDir creates along the way.
     */
    public static File newVideoFile(Context context) {
        return new File(String.format("%s/.%s.mp4", getNoMediaDir(context), System.currentTimeMillis()));
    }

    /**
     * Prefers the app-specific external files directory. Only when that is null does it build a
     * folder from the external storage root path and create it.
     */
    public static File getStorageDir(Context context) {
        if (context.getExternalFilesDir("") != null) {
            return context.getExternalFilesDir("");
        }

        File rootDir =  new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "Mofiin");
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        return rootDir;
    }

    private static void checkNoNullByte(String filename) {
        int size = filename.length();
        for (int i = 0; i < size; i++) {
            if (filename.charAt(i) == '\0') {
                throw new IllegalArgumentException("Null byte present in file/path name. There are no known legitimate use cases for such data, but several injection attacks may use it");
            }
        }
    }

    public static String newThumbPath(Context context) {
        return String.format("%s/%s.png", getThumbDir(context), System.currentTimeMillis());
    }

    /**
     * Appends Thumb directly onto the storage path string and creates that folder on demand.
     * newThumbPath names files in this folder by the current milliseconds.
     */
    public static String getThumbDir(Context context) {
        File thumbDir = new File( getStorageDir(context).getAbsolutePath() +"Thumb");
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
        }
        return thumbDir.getAbsolutePath();
    }

    /**
     * Deletes only the direct entries of the Temp/Photo folder, and lists the folder only when it
     * exists.
     */
    public static void clearTempPhotos(Context context) {
        File tempPhoto = new File( getStorageDir(context).getAbsolutePath() +"Temp/Photo");

        if (tempPhoto.exists()) {
            for (File file: tempPhoto.listFiles()) {
                file.delete();
            }
        }
    }

}
