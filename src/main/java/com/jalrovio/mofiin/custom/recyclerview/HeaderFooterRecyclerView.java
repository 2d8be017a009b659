/*
 * Recycler view that makes header and footer rows span the whole grid. Whenever a
 * GridLayoutManager is set, it installs a span lookup that asks the current adapter for each
 * position's view type.
 */
package com.jalrovio.mofiin.custom.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;

/**
 * Add support to header or footer span size correction based on its layout manager.
 */

public class HeaderFooterRecyclerView extends RecyclerView {

    public HeaderFooterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // Layout managers other than GridLayoutManager are set unchanged and get no span lookup.
        super.setLayoutManager(layout);

        if (layout instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layout;
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The adapter is read on every lookup, so an adapter set later still applies;
                    // the cast means any adapter set must be a HeaderFooterRecyclerAdapter.
                    HeaderFooterRecyclerAdapter adapter = (HeaderFooterRecyclerAdapter) getAdapter();
                    if (adapter != null && (adapter.isHeaderViewType(adapter.getItemViewType(position))
                            || adapter.isFooterViewType(adapter.getItemViewType(position)))) {
                        // Header and footer items take glm.getSpanCount() spans, and every other item takes
                        // one.
                        return glm.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
}
