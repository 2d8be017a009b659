/*
 * Each check returns true at once when the permission is granted; otherwise it starts the system
 * request and returns false, so the caller must stop and retry from the fragment's
 * onRequestPermissionsResult.
 */
package com.jalrovio.mofiin.custom.photopicker.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Checks the permissions the picker's camera needs and, when one is missing, asks for it through
 * the fragment, whose onRequestPermissionsResult gets request code 1 (camera) or 3 (storage).
 */
public class PermissionChecker {

    public static final int REQUEST_CAMERA = 1;
    /**
     * Distinct codes let onRequestPermissionsResult tell a storage answer from a camera answer.
     */
    public static final int REQUEST_EXTERNAL_WRITE = 3;

    private PermissionChecker() {
    }

    private static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        // requireContext throws IllegalStateException when the fragment is not attached, so checks
        // belong to an attached fragment.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    /**
     * True when the app may write to external storage, where the camera photo is saved.
     */
    public static boolean checkStoragePermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_EXTERNAL_WRITE);
    }

    public static boolean checkCameraPermission(Fragment fragment) {
        return checkPermission(fragment, Manifest.permission.CAMERA, REQUEST_CAMERA);
    }
}
