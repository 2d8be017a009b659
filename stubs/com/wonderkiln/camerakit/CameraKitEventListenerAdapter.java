// Stand-in for CameraKit (com.wonderkiln:camerakit) CameraKitEventListenerAdapter: empty
// callbacks, a listener overrides the ones it needs.
package com.wonderkiln.camerakit;

public abstract class CameraKitEventListenerAdapter implements CameraKitEventListener {
    @Override
    public void onImage(CameraKitImage image) {
    }
}
