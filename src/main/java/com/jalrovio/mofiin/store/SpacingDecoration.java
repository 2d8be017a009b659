package com.jalrovio.mofiin.store;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Spaces every item on the left and top, the last item also on the right.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With a spacing of 8, each item gets a left and top offset of 8. The item at adapter
        // position state.getItemCount() - 1 also gets a right offset of 8.
        outRect.left = outRect.top = spacing;
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = spacing;
        }
    }
}
