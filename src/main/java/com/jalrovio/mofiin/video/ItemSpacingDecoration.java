/*
 * Item decoration that puts spacing on the left and bottom of every item. The top offset comes
 * from a dimension resource, and the right offset is added only for the last adapter item.
 */
package com.jalrovio.mofiin.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrovio.mofiin.R;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        // The top offset ignores the spacing argument and reads view_padding_5 in pixels.
        outRect.top = view.getContext().getResources().getDimensionPixelSize(R.dimen.view_padding_5);
        outRect.bottom = spacing;

        // Only the last item gets right spacing
        int pos = parent.getChildAdapterPosition(view);
        if (pos == state.getItemCount() - 1)
            outRect.right = spacing;
    }
}
