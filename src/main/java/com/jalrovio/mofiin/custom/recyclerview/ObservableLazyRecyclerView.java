/*
 * Applies LazyRecyclerView's adapter rule on ObservableRecyclerView2: only a LazyRecyclerAdapter
 * is accepted, and its footers are reduced to the single loading-more layout.
 */
package com.jalrovio.mofiin.custom.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;

public class ObservableLazyRecyclerView extends ObservableRecyclerView2 {

    public ObservableLazyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);

        if (!(adapter instanceof LazyRecyclerAdapter)) {
            throw new IllegalArgumentException("Lazy recycler view only accept Lazy recycler adapter");
        }

        LazyRecyclerAdapter lazyAdapter = (LazyRecyclerAdapter) adapter;
        // Clearing before adding keeps exactly one loading footer, even when the same adapter is
        // set more than once.
        lazyAdapter.clearFooters();
        lazyAdapter.addFooter(R.layout.view_loading_more);
    }
}
