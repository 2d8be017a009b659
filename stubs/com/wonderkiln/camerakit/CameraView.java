// Stand-in for CameraKit (com.wonderkiln:camerakit) CameraView: a plain camera stand-in, no
// camera is opened. While started, captureImage hands a solid-colour JPEG of the view's size to
// every registered listener through onImage.
package com.wonderkiln.camerakit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraKitEventListener> listeners = new ArrayList<>();
    private boolean started;
    private int facing;
    private int focus;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public int toggleFacing() {
        facing = facing == 0 ? 1 : 0;
        return facing;
    }

    public void addCameraKitListener(CameraKitEventListener listener) {
        listeners.add(listener);
    }

    /**
     * No camera is read: while started, this makes a flat grey JPEG of the view's size (640 by 480
     * before layout), grey for facing 0 and light grey otherwise; when stopped, nothing is
     * delivered.
     */
    public void captureImage() {
        if (!started) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(facing == 0 ? Color.GRAY : Color.LTGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        CameraKitImage image = new CameraKitImage(out.toByteArray());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (CameraKitEventListener listener : new ArrayList<>(listeners)) {
                listener.onImage(image);
            }
        });
    }
}
