/*
 * Shows the splash layout, reads routing extras from the launching intent, and starts a
 * SplashPresenter that decides when to leave for the main screen. onCreate stores INDEX, the first
 * key from array_bundle_id whose int extra is not -1, the first key from array_bundle_string whose
 * string extra is non-empty, and CLAZZ. When the presenter calls goToMain, these values are passed
 * on to MainActivity through startActivityWithExtras. startTime is taken just before the presenter
 * starts, and onDestroy detaches the view and clears the presenter's subscriptions.
 */
package com.jalrovio.mofiin.splash;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.custom.dialog.RetryDialog;
import com.jalrovio.mofiin.shared.RetryListener;
import com.jalrovio.mofiin.utils.UiUtils;
import com.jalrovio.mofiin.v2.main.MainActivity;

public class SplashActivity extends BaseActivity implements SplashNavigator {
    private SplashPresenter presenter;
    private int index = 0;
    private String clazzName = "";
    private String idKey = "";
    private int idValue = 0;
    private String stringKey = "";
    private String stringValue = "";
    private long startTime;

    // Keeps the splash screen visible for at least two seconds in total
    private void startActivityAfterDelay(final Class<? extends Activity> clazz) {
        // Example: 1500 ms after startTime the delay is 2000 - 1500 = 500 ms. After 2600 ms the
        // difference is -600, so the 10 ms floor applies and the launch is posted almost at once.
        long delay = Math.max(2000L - (System.currentTimeMillis() - startTime), 10);
        new Handler().postDelayed(() ->
                launchActivity(clazz), delay);
    }

    @SuppressWarnings("unchecked")
    private void launchActivity(Class clazz) {
        startActivityWithExtras(clazz, index, idKey, idValue, stringKey, stringValue, clazzName);
    }

    @SuppressWarnings("SameParameterValue")
    @Override
    public void showErrorWithRetry(String message, RetryListener listener) {
        RetryDialog dialog = new RetryDialog(this);
        dialog.setMessage(message);
        dialog.setListener(listener);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UiUtils.setTransparentStatusBar(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        String[] bundleIds = getResources().getStringArray(R.array.array_bundle_id);
        String[] bundleStrings = getResources().getStringArray(R.array.array_bundle_string);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without a bundle, index keeps its initial 0; with a bundle that lacks INDEX it
            // becomes -1.
            index = bundle.getInt("INDEX", -1);
            for (String k : bundleIds) {
                // -1 means "absent" here, so an extra whose real value is -1 is skipped; the first
                // key in resource-array order wins.
                if (bundle.getInt(k, -1) != -1) {
                    idValue = bundle.getInt(k, -1);
                    idKey = k;
                    break;
                }
            }
            for (String k : bundleStrings) {
                if (!TextUtils.isEmpty(bundle.getString(k, ""))) {
                    stringValue = bundle.getString(k, "");
                    stringKey = k;
                    break;
                }
            }
            clazzName = bundle.getString("CLAZZ", "");
        }
        // Taken after the extras are parsed and before the presenter runs, so the two-second
        // minimum covers the whole network flow.
        startTime = System.currentTimeMillis();

        presenter = new SplashPresenter();
        presenter.attachView(this);
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        // The view is detached and subscriptions are cleared before super.onDestroy, so pending
        // requests are released along with the activity.
        presenter.detachView();
        presenter.clearDisposables();
        super.onDestroy();
    }

    @Override
    public boolean isActive() {
        // Reports the view as active unconditionally, whatever the lifecycle state.
        return true;
    }

    @Override
    public void goToMain() {
        startActivityAfterDelay(MainActivity.class);
    }
}
