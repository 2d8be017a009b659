/*
 * Answers whether READ_EXTERNAL_STORAGE is granted without starting a request, unlike
 * PermissionChecker, so the caller decides whether to query images or ask first.
 */
package com.jalrovio.mofiin.custom.photopicker.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether the device's images may be read. It never asks for the permission.
 */
public class StoragePermissionChecker {

    private StoragePermissionChecker() {
    }

    /**
     * False as well when the fragment is not attached.
     */
    public static boolean hasPermission(Fragment fragment) {
        // Checking the context first avoids passing null to ContextCompat.
        Context context = fragment.getContext();
        return context != null && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
