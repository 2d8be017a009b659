/*
 * Starts a photo picking screen configured through Builder extras and answers the caller with the
 * chosen paths. onCreate reads the maximum count, then either shows the picker at once or waits
 * for the storage permission. showPicker adds or reuses the PhotoPickerFragment and takes over its
 * adapter's selection callbacks, which drive the done button and, for a single pick, the immediate
 * return. Denying the permission finishes the screen without setting a result.
 */
package com.jalrovio.mofiin.custom.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.custom.photopicker.adapter.PhotoPickerAdapter;
import com.jalrovio.mofiin.custom.photopicker.fragment.PhotoPickerFragment;

import java.util.ArrayList;

/**
 * Screen for picking photos from the device, opened through {@link #builder()}. It shows
 * PhotoPickerFragment and returns the chosen paths to the caller's onActivityResult under request
 * code 233, in the string list extra SELECTED_PHOTOS. With multiSelect(false) the first tap on a
 * photo returns it; otherwise the done button returns the selection (up to 9 photos).
 */
public class PhotoPicker extends AppCompatActivity {

    /**
     * Callers compare the request code in their onActivityResult with this value.
     */
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    public static final String FRAGMENT_TAG = "PhotoPickerFragment";

    private static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    private static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    private static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    private static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    private static final int DEFAULT_MAX_COUNT = 9;
    private static final int DEFAULT_COLUMN_COUNT = 3;
    private static final int REQUEST_READ_STORAGE = 2;

    private PhotoPickerFragment pickerFragment;
    private TextView btnDone;
    private int maxCount;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_photo_picker);
        // A missing extra gives 9; multiSelect(false) stores 1, which turns on single-pick mode.
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, DEFAULT_MAX_COUNT);
        btnDone = findViewById(R.id.picker_btnDone);
        btnDone.setOnClickListener(v -> returnSelection());

        // The photos can only be listed once the app may read storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            showPicker();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    private void showPicker() {
        // After a recreation the fragment manager still holds the earlier fragment, so it is
        // reused along with its adapter instead of adding a second one.
        pickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (pickerFragment == null) {
            pickerFragment = PhotoPickerFragment.newInstance(
                    getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true),
                    false,
                    DEFAULT_COLUMN_COUNT,
                    maxCount,
                    getIntent().getStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.picker_container, pickerFragment, FRAGMENT_TAG)
                    .commitNowAllowingStateLoss();
        }
        PhotoPickerAdapter adapter = pickerFragment.getAdapter();
        // These are set even on a reused fragment, so the adapter reports to this activity
        // instance and keeps the current limit.
        adapter.setMaxCount(maxCount);
        adapter.setOnSelectionChangedListener(count -> onSelectionChanged(count));
        // The button starts out reflecting any preselected photos.
        updateDoneButton(adapter.getSelectedPhotos().size());
    }

    private void onSelectionChanged(int selectedCount) {
        // In single-pick mode a selection returns at once; dropping back to 0 only updates the
        // button.
        if (maxCount <= 1 && selectedCount == 1) {
            returnSelection();
        } else {
            updateDoneButton(selectedCount);
        }
    }

    private void updateDoneButton(int selectedCount) {
        btnDone.setEnabled(selectedCount > 0);
        // Example: 3 of 9 chosen shows "OK (3/9)"; with none chosen it shows plain "OK" and is
        // disabled.
        btnDone.setText(selectedCount > 0
                ? getString(android.R.string.ok) + " (" + selectedCount + "/" + maxCount + ")"
                : getString(android.R.string.ok));
    }

    private void returnSelection() {
        // Stays null until the permission is granted and the picker is shown, so a done tap before
        // then does nothing.
        if (pickerFragment == null) {
            return;
        }
        ArrayList<String> selected = pickerFragment.getAdapter().getSelectedPhotos();
        Intent data = new Intent();
        // The adapter hands out a copy, so later changes in the grid don't alter the result.
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE) {
            // An empty result array, as when the request is interrupted, is handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showPicker();
            } else {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera is started from this activity, so its result is handed to the fragment here.
        if (pickerFragment != null) {
            pickerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Options of the picker, set by the caller before start.
     */
    public static class Builder {
        /**
         * Becomes the intent's extras in start. Keys left unset fall back to the defaults read in
         * onCreate and showPicker: the camera is shown and up to 9 photos can be chosen.
         */
        private final Bundle options = new Bundle();

        public Builder setShowCamera(boolean showCamera) {
            options.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public Builder cameraEnabled(boolean enabled) {
            return setShowCamera(enabled);
        }

        /**
         * Kept with the options; the picker has no preview screen, so photos are never previewed.
         */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            options.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        /**
         * Photos shown as already selected when the picker opens.
         */
        public Builder setSelected(ArrayList<String> selected) {
            // Passed to PhotoPickerFragment.newInstance as the paths already selected.
            options.putStringArrayList(EXTRA_ORIGINAL_PHOTOS, selected);
            return this;
        }

        public Builder multiSelect(boolean multiSelect) {
            options.putInt(EXTRA_MAX_COUNT, multiSelect ? DEFAULT_MAX_COUNT : 1);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPicker.class);
            intent.putExtras(options);
            // The result comes back to this activity's onActivityResult under REQUEST_CODE.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
