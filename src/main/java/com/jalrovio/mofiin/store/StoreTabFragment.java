/*
 * A fragment that only inflates the fragment_store_tab layout as its content, is created through
 * newInstance, and returns false from shouldShowFeedback.
 */
package com.jalrovio.mofiin.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment;

/**
 * The Fragment container of store.
 */

public class StoreTabFragment extends BaseFragment {
    public static Fragment newInstance() {
        return new StoreTabFragment();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_tab, container, false);
    }

    @Override
    public boolean shouldShowFeedback() {
        return false;
    }
}
