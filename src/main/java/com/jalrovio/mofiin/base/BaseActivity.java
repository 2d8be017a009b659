/*
 * Common base that fills BaseView for activity screens. It wraps the context for Calligraphy
 * fonts, logs each resumed screen to RewardTracker, and owns the login-required, update-required
 * and unauthenticated flows. Most BaseView hooks are empty here, so an activity gets loading,
 * messages and error views only by overriding them. The update dialog is created once per activity
 * and reused. Its confirm action opens the store listing and then closes the activity.
 */
package com.jalrovio.mofiin.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import butterknife.OnClick;
import butterknife.Optional;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.auth.LoginActivity;
import com.jalrovio.mofiin.custom.dialog.RequireLoginArticleDialog;
import com.jalrovio.mofiin.custom.dialog.RequireLoginDialog;
import com.jalrovio.mofiin.custom.dialog.UpdateAppRequireDialog;
import com.jalrovio.mofiin.helper.RewardTracker;
import com.jalrovio.mofiin.shared.RetryListener;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    private UpdateAppRequireDialog updateDialog;

    /**
     * Shows nothing to logged-in users, or to guests who chose not to see the dialog again.
     * shouldHide is handed to the dialog unchanged.
     */
    public void requireLoginForArticle(boolean shouldHide) {
        if (!SessionStore.isNotShowRequireLoginDialogAgain() && SessionStore.isGuest()) {
            RequireLoginArticleDialog requireLoginDialog = new RequireLoginArticleDialog(this, shouldHide);
            requireLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            requireLoginDialog.show();
        }
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it, the same package id is
     * opened as a web store page instead.
     */
    public void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void openStoreForApp() {
        openPlayStore(getPackageName());
    }

    /**
     * Always shows the login-required dialog, through showRequireLoginDialog(false).
     */
    @Override
    public void showRequireLoginDialog() {
        showRequireLoginDialog(false);
    }

    @OnClick(R.id.baseActivity_btnBack)
    @Optional
    void backToPreviousActivity() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy needs this wrapped base context to apply its fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showRequireLoginDialog(boolean hasData) {
        // The dialog is built from the activity alone, so hasData has no effect here.
        RequireLoginDialog requireLoginDialog = new RequireLoginDialog(this);
        requireLoginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireLoginDialog.show();
    }

    @Override
    public void showUnauthenticated() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, leaving the login screen as the only
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showUpdateRequired() {
        // The isShowing check keeps repeated calls from showing the same dialog a second time.
        if (updateDialog == null) {
            updateDialog = new UpdateAppRequireDialog(this);
        }
        if (!updateDialog.isShowing()) {
            updateDialog.show();
            // The listener is set after each show, replacing any earlier one.
            updateDialog.setListener(() -> {
                closeAndRate();
            });
        }
    }

    private void closeAndRate() {
        openStoreForApp();
        finish();
    }

    @Override
    protected void onResume() {
        // Logs the class name with "Activity" swapped for "Screen", e.g. HomeActivity becomes
        // HomeScreen. Every occurrence is replaced, not just the suffix.
        RewardTracker.logScreenSelected(getClass().getSimpleName().replace("Activity", "Screen"));
        super.onResume();
    }

    @Override
    public void hideContentView() {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void hideErrorView() {

    }

    @Override
    public void openActivity(Class<? extends Activity> activity) {
        startActivity(new Intent(BaseActivity.this, activity));
    }

    /**
     * The receiver finds the int under the key stored in "BUNDLE_NAME" and the string under the
     * key stored in "BUNDLE_NAME_STRING". clazz travels as plain text under "CLAZZ". This activity
     * finishes right after starting the next one.
     */
    protected void startActivityWithExtras(Class<? extends Activity> activity, int tab, String intExtraName,
                                           int tapTrang, String stringExtraName, String stringExtraValue,
                                           String clazz) {
        Intent intent = new Intent(BaseActivity.this, activity);
        intent.putExtra("INDEX", tab);
        intent.putExtra("BUNDLE_NAME", intExtraName);
        intent.putExtra(intExtraName, tapTrang);
        intent.putExtra("BUNDLE_NAME_STRING", stringExtraName);
        intent.putExtra(stringExtraName, stringExtraValue);
        intent.putExtra("CLAZZ", clazz);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loading, progress, toast, message and empty or error hooks are no-ops at activity level;
     * subclasses override the ones they use.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmptyWithRetry(String message, RetryListener retryListener) {

    }

    @Override
    public void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }

    @Override
    public void hideEmptyView() {

    }

    @Override
    public void showToast(String text) {

    }

    @Override
    public void showErrorWithRetry(String message, RetryListener retryListener) {

    }

    @Override
    public void showMessage(String message) {

    }
}
