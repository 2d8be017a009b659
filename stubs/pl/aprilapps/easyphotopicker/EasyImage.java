// Stand-in for EasyImage (pl.aprilapps.easyphotopicker), written from this app's calls: a small
// working replacement. openCamera starts the system camera with a file of its own as the output,
// openGallery the system picker; handleActivityResult hands the picture back as a File (a picked
// picture is copied into the app's cache) through DefaultCallback.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EasyImage {

    /**
     * DOCUMENTS is never produced in this stub, which has no openDocuments or chooser, unlike the
     * library, which opens documents and chooser sources.
     */
    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    // Request codes of this stand-in (lower 16 bits, as support fragments require).
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 4972;
    private static final int REQ_TAKE_PICTURE = 9068;

    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_LAST_CAMERA_PHOTO = "last_camera_photo";
    private static final String KEY_TYPE = "type";

    public static void openCamera(Activity activity, int type) {
        activity.startActivityForResult(createCameraIntent(activity, type), REQ_TAKE_PICTURE);
    }

    public static void openCamera(Fragment fragment, int type) {
        fragment.startActivityForResult(createCameraIntent(fragment.requireContext(), type), REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(createGalleryIntent(activity, type), REQ_PICK_PICTURE_FROM_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(createGalleryIntent(fragment.requireContext(), type), REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * The file the camera was last asked to write, when the camera was closed without a result.
     * Null when there is none or the camera wrote nothing.
     */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_LAST_CAMERA_PHOTO, null);
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * Results of other request codes are left alone.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callbacks) {
        ImageSource source;
        if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY) {
            source = ImageSource.GALLERY;
        } else if (requestCode == REQ_TAKE_PICTURE) {
            source = ImageSource.CAMERA;
        } else {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            if (source == ImageSource.CAMERA) {
                String path = prefs.getString(KEY_LAST_CAMERA_PHOTO, null);
                if (path == null) {
                    throw new IOException("No camera file recorded");
                }
                files.add(new File(path));
                prefs.edit().remove(KEY_LAST_CAMERA_PHOTO).apply();
            } else {
                files.add(copyToCache(activity, data.getData()));
            }
            callbacks.onImagesPicked(files, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    private static Intent createCameraIntent(Context context, int type) {
        File photo = new File(picturesDir(context), UUID.randomUUID() + ".jpg");
        prefs(context).edit()
                .putString(KEY_LAST_CAMERA_PHOTO, photo.getAbsolutePath())
                .putInt(KEY_TYPE, type)
                .apply();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri(context, photo));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static Intent createGalleryIntent(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * A content Uri from the FileProvider with authority {package}.easyphotopicker.fileprovider;
     * without that provider in the manifest, a file Uri.
     */
    private static Uri outputUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".easyphotopicker.fileprovider", file);
        } catch (RuntimeException noProvider) {
            return Uri.fromFile(file);
        }
    }

    private static File copyToCache(Context context, Uri uri) throws IOException {
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File file = new File(picturesDir(context), UUID.randomUUID() + "." + (extension != null ? extension : "jpg"));
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file;
    }

    private static File picturesDir(Context context) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cache, "EasyImage");
        dir.mkdirs();
        return dir;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
