/*
 * saveState and restoreState both find the adapter through the fragment stored under
 * PhotoPicker.FRAGMENT_TAG, so restoreState only works once that fragment is in the fragment
 * manager and has its adapter; called earlier, the saved selection is dropped without error.
 */
package com.jalrovio.mofiin.custom.photopicker.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalrovio.mofiin.custom.photopicker.PhotoPicker;
import com.jalrovio.mofiin.custom.photopicker.adapter.PhotoPickerAdapter;
import com.jalrovio.mofiin.custom.photopicker.fragment.PhotoPickerFragment;

import java.util.ArrayList;

/**
 * Keeps the picker's selected photos in the saved instance state, so a picker recreated after
 * its process was killed comes back with the same selection.
 */
public class PhotoPickerStateSaver {

    private static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private final Activity activity;

    public PhotoPickerStateSaver(Activity activity) {
        this.activity = activity;
    }

    private PhotoPickerAdapter findAdapter() {
        // An activity outside the support library has no support fragment manager, so nothing is
        // saved or restored.
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag(PhotoPicker.FRAGMENT_TAG);
        return fragment instanceof PhotoPickerFragment ? ((PhotoPickerFragment) fragment).getAdapter() : null;
    }

    public void saveState(Bundle outState) {
        PhotoPickerAdapter adapter = findAdapter();
        // When no adapter is found the key is left out, and restoreState later reads null and does
        // nothing.
        if (adapter != null) {
            outState.putStringArrayList(KEY_SELECTED_PHOTOS, adapter.getSelectedPhotos());
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start with nothing to restore.
        if (savedInstanceState == null) {
            return;
        }
        ArrayList<String> selected = savedInstanceState.getStringArrayList(KEY_SELECTED_PHOTOS);
        PhotoPickerAdapter adapter = findAdapter();
        if (selected != null && adapter != null) {
            adapter.setSelectedPhotos(selected);
        }
    }
}
