package com.jalrovio.mofiin.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;

/**
 * Image helpers on top of Fresco: loading into SimpleDraweeViews, decoding bitmaps through the
 * image pipeline, and compressing or saving image files off the main thread.
 */
public class ImageUtils {

    public interface BitmapListener {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * A null or empty url clears the view.
     */
    public static void loadImageUrl(SimpleDraweeView view, String url) {
        view.setImageURI(toUri(url));
    }

    public static void loadFileImage(SimpleDraweeView view, File file) {
        view.setImageURI(Uri.fromFile(file));
    }

    public static void loadResourceImage(SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }

    /**
     * Decodes the image at the view's size (100 px until the view is laid out).
     */
    public static void loadImageResized(SimpleDraweeView view, String url) {
        Uri uri = toUri(url);
        if (uri == null) {
            view.setImageURI((Uri) null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(view.getWidth() > 0 ? view.getWidth() : 100,
                        view.getHeight() > 0 ? view.getHeight() : 100))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Animated images (GIF, WebP) play on their own when autoPlayAnimations is set.
     */
    public static void loadImageWithListener(SimpleDraweeView view, String url, boolean autoPlayAnimations,
                                             ControllerListener<ImageInfo> listener) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(toUri(url))
                .setAutoPlayAnimations(autoPlayAnimations)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build());
    }

    /**
     * Loads a url or file path into a plain ImageView.
     */
    public static void loadImage(Context context, ImageView view, String url) {
        loadBitmapFromUri(context, url, false, view::setImageBitmap);
    }

    /**
     * Decodes a url or file path through the image pipeline and hands a copy of the bitmap to the
     * listener on the main thread. With a null listener the image is only fetched into the cache.
     */
    public static void loadBitmapFromUri(Context context, String url, boolean progressiveRendering, BitmapListener listener) {
        Uri uri = toUri(url);
        if (uri == null) return;
        fetchBitmap(context, ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(progressiveRendering)
                .build(), listener);
    }

    /**
     * Same as loadBitmapFromUri, decoded at the given size; 0 for either side keeps the original
     * size.
     */
    public static void loadBitmapResized(Context context, String url, int width, int height, BitmapListener listener) {
        Uri uri = toUri(url);
        if (uri == null) return;
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        fetchBitmap(context, builder.build(), listener);
    }

    private static void fetchBitmap(Context context, ImageRequest request, BitmapListener listener) {
        DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, context);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline recycles its bitmap once this returns, so the listener gets a copy.
                if (listener != null && bitmap != null) {
                    listener.onBitmapLoaded(bitmap.copy(bitmap.getConfig(), false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void clearCache(Context context) {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    /**
     * GIF and WebP urls, judged by the path's extension.
     */
    public static boolean isAnimatedImage(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String path = Uri.parse(url).getPath();
        path = path != null ? path.toLowerCase(Locale.US) : "";
        return path.endsWith(".gif") || path.endsWith(".webp");
    }

    /**
     * Width / height read from a "WIDTHxHEIGHT" part of the url, e.g. ".../photo_600x400.jpg" gives
     * 1.5. A url without one gives 1.
     */
    public static float parseAspectRatio(String url) {
        if (url != null) {
            Matcher matcher = Pattern.compile("(\\d+)x(\\d+)").matcher(url);
            if (matcher.find()) {
                float width = Float.parseFloat(matcher.group(1));
                float height = Float.parseFloat(matcher.group(2));
                if (width > 0 && height > 0) return width / height;
            }
        }
        return 1;
    }

    /**
     * A file uri gives its path; a content uri gives the media store's DATA column, or null when
     * the provider has none.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The power of two to decode with so that the image is at least reqWidth x reqHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes the bitmap as PNG to path when subscribed, and emits the file.
     */
    public static Observable<File> saveBitmapAsync(String path, Bitmap bitmap) {
        return Observable.fromCallable(() -> {
            File file = new File(path);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file;
        });
    }

    /**
     * Scales the image so that its longer side is at most maxSize, writes it as JPEG to outPath
     * (which may be the input path) when subscribed, and emits the written file.
     */
    public static Observable<File> compressImageAsync(String inPath, String outPath, int maxSize) {
        return Observable.fromCallable(() -> compressImage(inPath, outPath, maxSize));
    }

    /**
     * Compresses each image into a new temporary file, and emits the new files in order.
     */
    public static Observable<List<File>> compressImagesAsync(List<String> paths, int maxSize) {
        return Observable.fromCallable(() -> {
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(compressImage(path, FileUtils.createTempImagePath(), maxSize));
            }
            return files;
        });
    }

    private static File compressImage(String inPath, String outPath, int maxSize) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(inPath, options);
        options.inSampleSize = calculateInSampleSize(options, maxSize, maxSize);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(inPath, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Cannot decode image " + inPath);
        }
        float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File file = new File(outPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /**
     * A path starting with "/" is a file; anything else is parsed as a uri. Empty gives null.
     */
    private static Uri toUri(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
    }
}
