// Stand-in for ExoPlayer 2.8/2.9 (com.google.android.exoplayer2), written from this app's calls: a plain
// renderer stand-in that decodes nothing. The served 2.14+ releases need androidx, so they do not fit here.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class Util {
    private Util() {
    }

    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Leaves off the trailing ExoPlayerLib version tag that the library appends.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /**
     * The stream type from the file name: .mpd is DASH, .m3u8 HLS, .ism/.isml (or a /Manifest
     * path) Smooth Streaming, anything else a plain media file.
     */
    public static int inferContentType(Uri uri) {
        String path = uri.getPath();
        if (path == null) return C.TYPE_OTHER;
        String fileName = path.toLowerCase(Locale.US);
        if (fileName.endsWith(".mpd")) {
            return C.TYPE_DASH;
        } else if (fileName.endsWith(".m3u8")) {
            return C.TYPE_HLS;
        } else if (fileName.endsWith(".ism") || fileName.endsWith(".isml")
                || fileName.endsWith(".ism/manifest") || fileName.endsWith(".isml/manifest")) {
            // The library also accepts a /Manifest(format=...) suffix; such paths fall through to
            // TYPE_OTHER here.
            return C.TYPE_SS;
        }
        return C.TYPE_OTHER;
    }
}
