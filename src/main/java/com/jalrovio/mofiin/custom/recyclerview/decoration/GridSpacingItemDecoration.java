/*
 * getItemOffsets derives each item's column from its adapter position and splits the spacing
 * between neighbours so every column ends up the same width. The column is right only when each
 * item takes exactly one span.
 */
package com.jalrovio.mofiin.custom.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing for a grid of spanCount columns. With includeEdge the outer edges get the spacing
 * too; without it only the gaps between items do.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Must be positive; zero would make position % spanCount throw ArithmeticException.
     */
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position and gets no extra inset.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;

        if (includeEdge) {
            // e.g. 3 columns, spacing 12: left insets 12, 8, 4 and right insets 4, 8, 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets a top inset, while every row gets a bottom one, so spacing
            // separates rows and frames the grid.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // e.g. 3 columns, spacing 12: left insets 0, 4, 8 and right insets 8, 4, 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Without edges, every row but the first gets a top inset, spacing rows with no gap
            // above the grid.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
