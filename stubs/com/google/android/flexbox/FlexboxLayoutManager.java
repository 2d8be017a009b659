// Stand-in for Flexbox (com.google.android:flexbox), written from this app's calls: a support-library
// RecyclerView LayoutManager that lays the items out left to right in rows, wrapping to a new row when
// the next item does not fit. JustifyContent.CENTER centres each row, AlignItems.BASELINE lines the
// items of a row up on their text baselines; the list scrolls vertically.
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayoutManager extends RecyclerView.LayoutManager {

    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.WRAP;
    /**
     * Left at 0, whereas the library's manager starts at STRETCH; layout acts only on BASELINE and
     * puts items at the row top otherwise.
     */
    private int alignItems;
    /**
     * Only CENTER changes placement; any other value starts each row at the left padding.
     */
    private int justifyContent;
    private int verticalOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexDirection(int flexDirection) {
        // Stored but never read by the layout, which always lays out rows; the library also
        // supports columns.
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexWrap() {
        return flexWrap;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public int getAlignItems() {
        return alignItems;
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    public int getJustifyContent() {
        return justifyContent;
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    private int widthWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int heightWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        // Every item is bound and laid out at once, off-screen ones too, unlike the library, which
        // recycles views outside the visible area.
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = widthWithMargins(view);
            if (!row.isEmpty() && flexWrap == FlexWrap.WRAP && rowWidth + w > available) {
                y += layoutRow(row, rowWidth, available, y);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += w;
        }
        if (!row.isEmpty()) {
            y += layoutRow(row, rowWidth, available, y);
        }
        contentHeight = y + getPaddingBottom();
        verticalOffset = Math.max(0, Math.min(verticalOffset, contentHeight - getHeight()));
        offsetChildrenVertical(-verticalOffset);
    }

    /**
     * Places one row at top y and returns its height.
     */
    private int layoutRow(List<View> row, int rowWidth, int available, int y) {
        int maxBaseline = 0;
        if (alignItems == AlignItems.BASELINE) {
            for (View view : row) {
                maxBaseline = Math.max(maxBaseline, baselineOf(view));
            }
        }
        int x = getPaddingLeft() + (justifyContent == JustifyContent.CENTER ? Math.max(0, (available - rowWidth) / 2) : 0);
        int rowHeight = 0;
        for (View view : row) {
            int shift = alignItems == AlignItems.BASELINE ? maxBaseline - baselineOf(view) : 0;
            int w = widthWithMargins(view);
            int h = heightWithMargins(view);
            layoutDecoratedWithMargins(view, x, y + shift, x + w, y + shift + h);
            x += w;
            rowHeight = Math.max(rowHeight, shift + h);
        }
        return rowHeight;
    }

    private int baselineOf(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int baseline = view.getBaseline();
        return lp.topMargin + getTopDecorationHeight(view) + (baseline == -1 ? 0 : baseline);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int delta = Math.max(-verticalOffset, Math.min(dy, maxOffset - verticalOffset));
        verticalOffset += delta;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
