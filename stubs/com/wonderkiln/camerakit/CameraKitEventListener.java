// Stand-in for CameraKit (com.wonderkiln:camerakit) CameraKitEventListener: only the image
// callback that the stand-in CameraView delivers.
package com.wonderkiln.camerakit;

public interface CameraKitEventListener {
    void onImage(CameraKitImage image);
}
