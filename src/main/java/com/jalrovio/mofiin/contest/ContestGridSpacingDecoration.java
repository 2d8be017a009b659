/*
 * Adds spacing around the result cells of a contest grid and gives headers, footers and non-result
 * rows no offset. Each result's column comes from its index among the results, and the left and
 * right insets are split so that every column gap equals spacing.
 */
package com.jalrovio.mofiin.contest;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;

public class ContestGridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public ContestGridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() instanceof HeaderFooterRecyclerAdapter) {
            ContestDetailAdapter adapter = (ContestDetailAdapter) parent.getAdapter();
            if (!adapter.isHeaderPosition(parent.getChildAdapterPosition(view)) && !adapter.isFooterPosition(parent.getChildAdapterPosition(view))) {
                // Header rows and the non-result rows before the results are subtracted, so the
                // first result gets index 0 and column 0.
                int position = parent.getChildAdapterPosition(view) - adapter.getHeaderCount();
                if (!adapter.isResultAt(position)) {
                    return;
                }

                position -= adapter.getResultOffset();
                int column = position % spanCount;

                if (includeEdge) {
                    // With spanCount 3 and spacing 30, the columns get left/right insets of 30/10,
                    // 20/20 and 10/30, so both outer edges and each gap measure 30.
                    outRect.left = spacing - column * spacing / spanCount;
                    outRect.right = (column + 1) * spacing / spanCount;

                    if (position < spanCount) {
                        outRect.top = spacing;
                    }
                    outRect.bottom = spacing;
                } else {
                    // With spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0: no
                    // outer edges, gaps of 30, and top spacing only from the second row onward.
                    outRect.left = column * spacing / spanCount;
                    outRect.right = spacing - (column + 1) * spacing / spanCount;
                    if (position >= spanCount) {
                        outRect.top = spacing;
                    }
                }
            }
        }
    }
}
