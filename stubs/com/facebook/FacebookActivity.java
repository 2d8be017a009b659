// Stand-in for the Facebook Android SDK (com.facebook:facebook-common): FacebookActivity, the
// screen that the SDK starts for result to log in or to share. The stand-in shows nothing: it
// answers at once: a login with the phone's Facebook user (made up once, with a random access
// token, the same on every login), a share dialog with a done share. Set nextOutcome (e.g. from a
// test) to take the cancel or error path.
// Needs a manifest entry: <activity android:name="com.facebook.FacebookActivity"/>.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.security.SecureRandom;
import java.util.ArrayList;

public class FacebookActivity extends Activity {

    public enum Outcome { SUCCESS, CANCEL, ERROR }

    /** How the next login or share ends. */
    public static volatile Outcome nextOutcome = Outcome.SUCCESS;

    /** Extras of the request (set by the stand-in LoginManager and share dialogs). */
    public static final String EXTRA_ACTION = "com.facebook.action";
    public static final String EXTRA_PERMISSIONS = "com.facebook.permissions";
    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_SHARE = "share";

    /** Extras of the answer. */
    public static final String RESULT_ERROR = "com.facebook.error";
    public static final String RESULT_ACCESS_TOKEN = "com.facebook.access_token";
    public static final String RESULT_USER_ID = "com.facebook.user_id";
    public static final String RESULT_PERMISSIONS = "com.facebook.granted_permissions";

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String USER_ID = String.valueOf(100000000000000L + (RANDOM.nextLong() & 0xffffffffffL));
    private static final String ACCESS_TOKEN = "EAA" + Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Outcome outcome = nextOutcome;
        if (outcome == Outcome.CANCEL) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            if (outcome == Outcome.ERROR) {
                data.putExtra(RESULT_ERROR, "Facebook stand-in: " + getIntent().getStringExtra(EXTRA_ACTION) + " failed");
            } else if (ACTION_LOGIN.equals(getIntent().getStringExtra(EXTRA_ACTION))) {
                data.putExtra(RESULT_USER_ID, USER_ID);
                data.putExtra(RESULT_ACCESS_TOKEN, ACCESS_TOKEN);
                ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
                // Every requested permission comes back as granted, where a real Facebook login
                // can come back with some of them declined.
                data.putStringArrayListExtra(RESULT_PERMISSIONS, permissions != null ? permissions : new ArrayList<>());
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
