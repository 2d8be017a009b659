// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// fetches the request's uri on a background thread (http/https through HttpURLConnection, file:// or a
// plain path, content:// and android.resource:// through the ContentResolver, res:///id from the
// resources), decodes it with BitmapFactory downsampled to the ResizeOptions (a local video file gives a
// frame of the video, through MediaMetadataRetriever), and keeps the decoded bitmaps in a memory cache.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.webkit.MimeTypeMap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.SimpleDataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only decoded bitmaps are kept, in one LruCache keyed by uri plus resize size. Fresco's pipeline
 * also has an encoded-image memory cache and a disk cache, so here an evicted image is always
 * fetched and decoded again.
 */
public class ImagePipeline {
    private static final int MAX_REDIRECTS = 5;
    private static final ExecutorService sExecutor = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "FrescoDecode");
        thread.setDaemon(true);
        return thread;
    });

    private final ImagePipelineConfig mConfig;
    private final LruCache<String, Bitmap> mBitmapMemoryCache =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public ImagePipeline(ImagePipelineConfig config) {
        mConfig = config;
    }

    public DataSource<CloseableReference<CloseableImage>> fetchDecodedImage(final ImageRequest imageRequest,
                                                                            Object callerContext) {
        final SimpleDataSource<CloseableReference<CloseableImage>> dataSource = SimpleDataSource.create();
        final String cacheKey = cacheKey(imageRequest);
        Bitmap cached = mBitmapMemoryCache.get(cacheKey);
        if (cached != null) {
            dataSource.setResult(CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(cached)));
            return dataSource;
        }
        // A single shared pool of three threads both fetches and decodes, whereas Fresco uses
        // separate executors for network, local reads and decoding.
        sExecutor.execute(() -> {
            if (dataSource.isClosed()) {
                return;
            }
            try {
                Bitmap bitmap = decode(imageRequest, dataSource);
                mBitmapMemoryCache.put(cacheKey, bitmap);
                dataSource.setResult(CloseableReference.<CloseableImage>of(new CloseableStaticBitmap(bitmap)));
            } catch (Throwable t) {
                dataSource.setFailure(t);
            }
        });
        return dataSource;
    }

    /**
     * Only the bitmap cache exists here to clear, while Fresco also clears its encoded memory
     * cache.
     */
    public void clearMemoryCaches() {
        mBitmapMemoryCache.evictAll();
    }

    private static String cacheKey(ImageRequest request) {
        ResizeOptions resizeOptions = request.getResizeOptions();
        return request.getSourceUri() + (resizeOptions != null ? "@" + resizeOptions.width + "x" + resizeOptions.height : "");
    }

    private Bitmap decode(ImageRequest request, SimpleDataSource<?> dataSource) throws IOException {
        Uri uri = request.getSourceUri();
        if (isLocalVideo(uri)) {
            return videoThumbnail(uri);
        }
        byte[] data = fetch(uri, dataSource);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        ResizeOptions resizeOptions = request.getResizeOptions();
        if (resizeOptions != null) {
            options.inSampleSize = sampleSize(options, resizeOptions.width, resizeOptions.height);
        } else if (mConfig.isDownsampleEnabled()) {
            DisplayMetrics metrics = mConfig.getContext().getResources().getDisplayMetrics();
            int screen = Math.max(metrics.widthPixels, metrics.heightPixels);
            options.inSampleSize = sampleSize(options, screen, screen);
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + uri);
        }
        return bitmap;
    }

    /**
     * A local file whose extension names a video type; Fresco shows a frame of it (its
     * LocalVideoThumbnailProducer) instead of decoding the file as an image.
     */
    private static boolean isLocalVideo(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null && !"file".equals(scheme)) {
            return false;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.getPath()));
        return type != null && type.startsWith("video/");
    }

    private static Bitmap videoThumbnail(Uri uri) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(uri.getPath());
            Bitmap frame = retriever.getFrameAtTime(-1);
            if (frame == null) {
                throw new IOException("No frame in video " + uri);
            }
            return frame;
        } catch (RuntimeException e) {
            throw new IOException("Cannot read video " + uri, e);
        } finally {
            retriever.release();
        }
    }

    /**
     * The largest power of two that keeps both sides at least the requested size.
     */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private byte[] fetch(Uri uri, SimpleDataSource<?> dataSource) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return fetchNetwork(uri, dataSource);
        }
        Context context = mConfig.getContext();
        InputStream in;
        if (scheme == null || "file".equals(scheme)) {
            in = new FileInputStream(uri.getPath());
        } else if ("res".equals(scheme)) {
            in = context.getResources().openRawResource(Integer.parseInt(uri.getLastPathSegment()));
        } else {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("No content for " + uri);
            }
        }
        try {
            return readFully(in, -1, null);
        } finally {
            in.close();
        }
    }

    private static byte[] fetchNetwork(Uri uri, SimpleDataSource<?> dataSource) throws IOException {
        URL url = new URL(uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try {
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                if (code >= 300 && code < 400 && location != null && redirects < MAX_REDIRECTS) {
                    // HttpURLConnection does not follow a redirect between http and https itself.
                    url = new URL(url, location);
                    continue;
                }
                if (code < 200 || code >= 300) {
                    throw new IOException("Image URL " + uri + " returned HTTP code " + code);
                }
                InputStream in = connection.getInputStream();
                try {
                    return readFully(in, connection.getContentLength(), dataSource);
                } finally {
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads the stream; with a known length, reports the share read so far as the fetch's progress.
     */
    private static byte[] readFully(InputStream in, int length, SimpleDataSource<?> dataSource) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? length : 16 * 1024);
        byte[] buffer = new byte[16 * 1024];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
            if (dataSource != null && length > 0) {
                dataSource.setProgress(Math.min(0.99f, out.size() / (float) length));
            }
        }
        return out.toByteArray();
    }
}
