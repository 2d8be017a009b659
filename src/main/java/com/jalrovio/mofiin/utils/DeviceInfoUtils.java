/*
 * Reads the running app's version name from the package manager.
 */
package com.jalrovio.mofiin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class DeviceInfoUtils {

    /**
     * The installed app's version name, sent as the x-app-version header; empty when it cannot be
     * read.
     */
    public static String getDeviceInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
