/*
 * Gathers device and user details: an id that prefers the system ANDROID_ID over a stored random
 * UUID, the maker and model, the OS release, the stored user as JSON, and a check for whether a
 * package is installed. The id methods reach a context through MApplication.getInstance, so the
 * application must already exist. The fallback id is written once to the "device" preferences and
 * read back after that.
 */
package com.jalrovio.mofiin.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.app.SessionStore;

import java.util.UUID;

public class DeviceUtils {

    /**
     * The system's ANDROID_ID, or the stored fallback id when the system gives none.
     */
    public static String getDeviceId() {
        String deviceId = getRawDeviceId();
        // TextUtils.isEmpty treats both null and an empty string as missing.
        return TextUtils.isEmpty(deviceId) ? getFallbackDeviceId() : deviceId;
    }

    public static String getRawDeviceId() {
        return Settings.Secure.getString(MApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * A random id made on first use and kept in the "device" preferences, so it stays the same for
     * the install.
     */
    public static String getFallbackDeviceId() {
        PreferencesHelper prefs = new PreferencesHelper(MApplication.getInstance(), "device");
        String deviceId = prefs.getString("fallback_device_id", null);
        // An empty stored value is handled like a missing one and replaced with a new UUID.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            prefs.setString("fallback_device_id", deviceId);
        }
        return deviceId;
    }

    public static String getAgent() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The stored profile of the signed-in user as JSON; empty when no profile is stored.
     */
    public static String getStoredUserInfo() {
        // Gson's default setup leaves null fields out of the JSON.
        return SessionStore.getUser() == null ? "" : new Gson().toJson(SessionStore.getUser());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only for basic info; NameNotFoundException is the one outcome that means
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
