/*
 * Adds a fixed right-hand gap after each RecyclerView item except the last, so items are separated
 * without trailing space at the end.
 */
package com.jalrovio.mofiin.order;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels written into outRect.right.
     */
    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Right spacing goes on every item except the one at position state.getItemCount() - 1.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
