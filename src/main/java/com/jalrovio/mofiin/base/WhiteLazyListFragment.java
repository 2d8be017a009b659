/*
 * Variant of the lazy list screen painted white. The root view gets a white background when
 * created, and after the base setup the error, empty, list and content views do too.
 * Swipe-to-refresh is then turned off through disableRefresh, after the base onViewCreated may
 * already have started the first refresh.
 */
package com.jalrovio.mofiin.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;

public abstract class WhiteLazyListFragment<Model> extends LazyListFragment<Model> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(view != null) {
            view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // None of the four views is null-checked, so each must exist once the base onViewCreated
        // returns.
        for(View childView : new View[] {errorView, emptyView, rcvItems, contentView}) {
            childView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
        disableRefresh();
    }
}
