/*
 * Header and footer recycler view that accepts only a LazyRecyclerAdapter and gives it exactly one
 * footer, the loading-more layout.
 */
package com.jalrovio.mofiin.custom.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;

public class LazyRecyclerView extends HeaderFooterRecyclerView {

    public LazyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);

        if (!(adapter instanceof LazyRecyclerAdapter)) {
            throw new IllegalArgumentException("Lazy recycler view only accept Lazy recycler adapter");
        }

        LazyRecyclerAdapter lazyAdapter = (LazyRecyclerAdapter) adapter;
        // Clearing first means that setting the same adapter again does not add a second loading
        // footer.
        lazyAdapter.clearFooters();
        lazyAdapter.addFooter(R.layout.view_loading_more);
    }
}
