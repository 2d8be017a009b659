/*
 * Request body that streams a file in 2048-byte chunks and reports upload percent. After each
 * chunk it posts a snapshot of bytes written to the main thread, where the listener receives the
 * percent with the task and upload ids.
 */
package com.jalrovio.mofiin.api;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class ProgressFileRequestBody extends RequestBody {
    private MediaType mediaType;
    private File file;
    private int taskId, uploadId;
    private UploadProgressListener listener;

    public interface UploadProgressListener {
        public void onProgress(int progress, int taskId, int uploadId);
    }

    public ProgressFileRequestBody(MediaType mediaType, int uploadId, int taskId, File file, UploadProgressListener listener) {
        this.taskId = taskId;
        this.file = file;
        this.mediaType = mediaType;
        this.uploadId = uploadId;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The length is read once and used as the total for every progress update.
        long fileLength = file.length();
        byte[] buffer = new byte[2048];
        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;

        try {
            int read;
            Handler handler = new Handler(Looper.getMainLooper());
            // A zero-length file reads -1 at once, so no progress runnable is ever posted.
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                sink.write(buffer, 0, read);

                // report progress on the main thread
                handler.post(new UploadProgressRunnable(uploadId, uploaded, fileLength, taskId));
            }
        } finally {
            // The stream is closed even when a sink write throws partway.
            in.close();
        }
    }

    /**
     * Each runnable holds its own copy of the counts, so an update reports progress as it was when
     * posted, not as it is when it runs.
     */
    private class UploadProgressRunnable implements Runnable {
        private int uploadId;
        private long bytesWritten;
        private long totalBytes;
        private int taskId;

        public UploadProgressRunnable(int uploadId, long bytesWritten, long totalBytes, int taskId) {
            this.bytesWritten = bytesWritten;
            this.totalBytes = totalBytes;
            this.taskId = taskId;
            this.uploadId = uploadId;
        }

        @Override
        public void run() {
            // Integer percent is truncated. For example, 3000 of 4096 bytes gives 300000 / 4096 =
            // 73.
            int progress = (int)((bytesWritten * 100) / totalBytes);
            listener.onProgress(progress, taskId, uploadId);
        }
    }

    @Override
    public long contentLength() throws IOException {
        // Reads the file length again. This must match the bytes writeTo sends, or the declared
        // length and the body differ.
        return file.length();
    }
}
