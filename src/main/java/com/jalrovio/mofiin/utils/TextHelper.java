/*
 * Static text, input and resource helpers for the app: HTML rendering with an image span, asset
 * and version reads, URI fragment and query parsing, email and phone checks, soft-keyboard
 * control, string lookup by resource name, and Vietnamese accent stripping. The only shared state
 * is accentMap, which the static initializer fills once when the class loads and removeAccents
 * only reads. spanLink builds on fromHtml. getLocalizedString reads through
 * MApplication.getInstance(), so it needs the application object to exist first.
 */
package com.jalrovio.mofiin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.custom.DrawableImageSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class TextHelper {
    /**
     * Each key holds one base letter plus its accented variants, and maps to that base letter;
     * filled by the static block at the end of the class.
     */
    private static final HashMap<String, String> accentMap = new HashMap<>();

    public static Spannable spanLink(String message, String from, DrawableImageSpan imageSpan) {
        // The cast relies on the Spanned returned by Html.fromHtml also being Spannable, so that
        // setSpan can be called on it.
        Spannable spanMessage = (Spannable) fromHtml(message);
        // from must occur in the rendered text, not in the raw HTML; if it is absent, index is -1
        // and setSpan rejects the range.
        int index = spanMessage.toString().indexOf(from);
        spanMessage.setSpan(imageSpan, index, index + from.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanMessage;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        // API 24 added the flags overload; FROM_HTML_MODE_LEGACY keeps the old parsing, so output
        // matches the one-argument form used below that level.
        if (Build.VERSION.SDK_INT >= 24) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static String getVietnameseD() {
        return "đ";
    }

    public static String getAppVersion(Context context) {
        String version = null;
        // Any lookup failure is swallowed, so callers get null instead of an exception.
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
        }
        return version;
    }

    public static String readAssetText(Context context, String name) {
        try {
            InputStream input = context.getAssets().open(name);
            // The buffer is sized from available() and filled with one read, then decoded as
            // UTF-8.
            int size = input.available();
            byte[] buffer = new byte[size];
            input.read(buffer);
            input.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getUriFragment(Uri uri) {
        String fragment = uri.getFragment();
        // Uri.getFragment returns the text after '#' without the '#', or null, so null and empty
        // both give "".
        if (TextUtils.isEmpty(fragment)) {
            return "";
        }

        if (!fragment.startsWith("#")) {
            fragment = "#" + fragment;
        }

        return fragment;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing happens.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyboardFrom(Activity activity, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void strikeThrough(TextView textView) {
        // ORing keeps the other paint flags, and a repeated call has no further effect.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static String getBrandName() {
        return "MOFI";
    }

    public static String getLocalizedString(String key) {
        // Resource names cannot contain '-', so a key such as "sign-in" is looked up as "sign_in".
        if (key.contains("-")) {
            key = key.replace("-", "_");
        }
        Context ctx = MApplication.getInstance();
        String pkg = ctx.getPackageName();
        int id = ctx.getResources().getIdentifier(key, "string", pkg);
        // getIdentifier returns 0 when no string has that name; the underscored key is then
        // returned as the text.
        if(id > 0) {
            return ctx.getString(id);
        }
        return key;
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static boolean isHttpUrl(String text) {
        return text.contains("http");
    }

    public static boolean isValidPhone(CharSequence target) {
        // The 8 to 13 bound counts every character of target, including separators the phone
        // pattern accepts.
        return !TextUtils.isEmpty(target) && Patterns.PHONE.matcher(target).matches()
                && target.length() >= 8 && target.length() <= 13;
    }

    // Lowercases the text and replaces accented Vietnamese letters with their base letter
    public static String removeAccents(String input) {
        // Null or empty input returns null, not "".
        if (!TextUtils.isEmpty(input)) {
            String key = input.toLowerCase();
            char[] arr = key.toCharArray();
            for (int i=0; i<arr.length; i++) {
                for (Map.Entry<String, String> item : accentMap.entrySet()) {
                    // Each character is tested against every group; a hit replaces all its
                    // occurrences in key. Example: "Đà" lowercases to "đà", 'đ' is in "dđ" giving
                    // "dà", then 'à' gives "da".
                    if (item.getKey().contains(String.valueOf(arr[i]))) {
                        String character = item.getValue();
                        key = key.replace(String.valueOf(arr[i]), character);
                    }
                }
            }
            return key;
        }
        return null;
    }

    public static HashMap<String, String> parseQueryParams(String uri) {
        // Uri.getQueryParameterNames throws for opaque URIs such as "mailto:" ones.
        Uri httpUri = Uri.parse(uri);
        HashMap<String, String> params = new HashMap<>();
        for (String param : httpUri.getQueryParameterNames()) {
            if (param == null) continue;

            // Returns the first decoded value of a repeated name, so "x?a=1&a=2&b=" gives a=1 and
            // b="".
            String value = httpUri.getQueryParameter(param);
            if (value != null) {
                params.put(param, value);
            }
        }
        return params;
    }

    static {
        accentMap.put("aăâáàảãạắằẳẵặấầẩẫậ", "a");
        accentMap.put("eêéèẻẽẹếềểễệ", "e");
        accentMap.put("iíìỉĩị", "i");
        accentMap.put("oôơóòỏõọớờởỡợốồổỗộ", "o");
        accentMap.put("uưùúủũụứừửữự", "u");
        accentMap.put("yýỳỷỹỵ", "y");
        accentMap.put("dđ", "d");
    }
}
