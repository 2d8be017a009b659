/*
 * getItemOffsets gives every item after the first a leading inset of spacing, on the left in a
 * horizontal list and on top otherwise, so spacing appears only between items.
 */
package com.jalrovio.mofiin.custom.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts spacing between the items of a linear list (none before the first item). Without an
 * orientation the list's own LinearLayoutManager orientation is used.
 */
public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    /**
     * A negative value, as set by the one-argument constructor, means resolve from the layout
     * manager on each call.
     */
    private final int orientation;

    public LinearSpacingItemDecoration(int spacing) {
        this(spacing, -1);
    }

    public LinearSpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return;
        }
        int listOrientation = orientation;
        if (listOrientation < 0) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Managers that are not a LinearLayoutManager fall back to vertical; GridLayoutManager
            // is one and reports its own orientation.
            listOrientation = layoutManager instanceof LinearLayoutManager
                    ? ((LinearLayoutManager) layoutManager).getOrientation() : LinearLayoutManager.VERTICAL;
        }
        if (listOrientation == LinearLayoutManager.HORIZONTAL) {
            // e.g. spacing 8 in a horizontal list: item 1 starts 8 px right of item 0.
            outRect.left = spacing;
        } else {
            outRect.top = spacing;
        }
    }
}
