/*
 * Same offset arithmetic as GridSpacingItemDecoration, except that the column count is resolved on
 * every call through resolveSpanCount, so a change in the grid's span count is picked up on the
 * next layout.
 */
package com.jalrovio.mofiin.custom.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * GridSpacingItemDecoration whose span count may be left to the layout manager: a span count of 0
 * takes the grid's own count, and 1 for a linear list. The two-argument form leaves out the outer
 * edges.
 */
public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration2(int spanCount, int spacing) {
        this(spanCount, spacing, false);
    }

    public GridSpacingItemDecoration2(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    private int resolveSpanCount(RecyclerView parent) {
        // Any count of zero or less means the layout manager decides.
        if (spanCount > 0) {
            return spanCount;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // A linear list, any other manager or none counts as one column.
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = resolveSpanCount(parent);
        // With one span every item is column 0: with edges it gets spacing on both sides, without
        // edges none at the sides and a top inset from position 1 on.
        int column = position % spans;

        if (includeEdge) {
            // e.g. 4 spans, spacing 8, column 1: left 8 - 8/4 = 6, right 2*8/4 = 4.
            outRect.left = spacing - column * spacing / spans;
            outRect.right = (column + 1) * spacing / spans;
            if (position < spans) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // e.g. 4 spans, spacing 8, column 1: left 8/4 = 2, right 8 - 16/4 = 4.
            outRect.left = column * spacing / spans;
            outRect.right = spacing - (column + 1) * spacing / spans;
            if (position >= spans) {
                outRect.top = spacing;
            }
        }
    }
}
