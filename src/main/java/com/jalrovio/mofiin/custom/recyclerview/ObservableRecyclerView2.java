/*
 * Each time a GridLayoutManager is set, its SpanSizeLookup is replaced, so a lookup set on the
 * manager beforehand is lost; other layout managers are left untouched.
 */
package com.jalrovio.mofiin.custom.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;

/**
 * ObservableRecyclerView with the header and footer span correction of HeaderFooterRecyclerView:
 * in a grid, header and footer rows take the whole row.
 */
public class ObservableRecyclerView2 extends ObservableRecyclerView {

    public ObservableRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);

        if (layout instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layout;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The adapter is read on every lookup, so it may be set or swapped after the
                    // layout manager.
                    RecyclerView.Adapter adapter = getAdapter();
                    if (adapter instanceof HeaderFooterRecyclerAdapter) {
                        HeaderFooterRecyclerAdapter hfAdapter = (HeaderFooterRecyclerAdapter) adapter;
                        int viewType = hfAdapter.getItemViewType(position);
                        if (hfAdapter.isHeaderViewType(viewType) || hfAdapter.isFooterViewType(viewType)) {
                            // e.g. with 3 spans a header at position 0 gets 3, filling its row;
                            // every other item, and any adapter without headers or footers, gets
                            // 1.
                            return glm.getSpanCount();
                        }
                    }
                    return 1;
                }
            });
        }
    }
}
