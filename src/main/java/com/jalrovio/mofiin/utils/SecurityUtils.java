/*
 * Produces request signatures. The parameters plus a timestamp are sorted by key, their values are
 * joined with commas and a key is appended, and the result is hashed to lowercase MD5 hex.
 */
package com.jalrovio.mofiin.utils;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.jalrovio.mofiin.BuildConfig;
import com.jalrovio.mofiin.app.MApplication;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SecurityUtils {

    static {
        System.loadLibrary("native-lib");
    }

    public static String md5(String md5) {
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            byte[] array;
            array = md.digest(md5.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();

            for(byte anArray : array) {
                // OR-ing with 256 forces three hex digits, so substring(1, 3) keeps a zero-padded
                // pair: byte 0x0a gives 10a, then 0a.
                sb.append(Integer.toHexString((anArray & 255) | 256).substring(1, 3));
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            return null;
        }
    }


    public static native String getApiKey(Context context);

    public static String buildSignature(Map<String, String> params, long time) {
        // Adds time to the caller's own map, so the timestamp is signed and also stays in the map
        // afterwards. Example: {b=2, a=1} with time 5 is joined as 1,2,5 before the key suffix is
        // added.
        params.put("time", String.valueOf(time));

        Set<String> _keys = new TreeSet<>(params.keySet());
        boolean is_first_value = true;
        String _params = "";
        for (String key: _keys) {
            if (!is_first_value) {
                _params += ",";
            }
            _params += params.get(key);
            is_first_value = false;
        }

        String hashKey = BuildConfig.BUILD_TYPE.equals("debug") ? _params + ",DEBUG_SECRET_KEY_PLACEHOLDER" : _params + "," + getApiKey(MApplication.getInstance());
        String result = md5(hashKey);
        return result;
    }
}
