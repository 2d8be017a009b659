/*
 * Grid layout manager that computes its own size from its items. onMeasure measures every adapter
 * item in turn, folds the sizes into rows or columns of spanCount items, then clamps the total by
 * the parent's measure specs. measureChild writes each item's size, including margins and
 * decoration insets, into the shared childSizes buffer that onMeasure reads right after each call.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Grid layout manager that measures its children so that it can wrap its content.
 */
public class WrappableGridLayoutManager extends GridLayoutManager {

	/**
	 * Two-slot buffer: index 0 holds the width and index 1 the height of the last measured item.
	 */
	private int[] childSizes = new int[2];

	private void measureChild(RecyclerView.Recycler recycler, int i, int widthMeasureSpec, int heightMeasureSpec, int[] childSizes) {
		View child = null;
		try {
			child = recycler.getViewForPosition(i);
		} catch (Exception e) {
			// If the recycler cannot supply the view, childSizes keeps the previous item's values,
			// and onMeasure then counts those for this position.
			return;
		}

		if (child != null) {
			RecyclerView.LayoutParams rlp = (RecyclerView.LayoutParams) child.getLayoutParams();
			int childWidthSpec = ViewGroup.getChildMeasureSpec(
					widthMeasureSpec,
					getPaddingLeft() + getPaddingRight(),
					rlp.width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(
					heightMeasureSpec,
					getPaddingTop() + getPaddingBottom(),
					rlp.height);

			child.measure(childWidthSpec, childHeightSpec);

			childSizes[0] = child.getMeasuredWidth() + rlp.leftMargin + rlp.rightMargin;
			childSizes[1] = child.getMeasuredHeight() + rlp.bottomMargin + rlp.topMargin;

			Rect decorInsets = new Rect();
			calculateItemDecorationsForChild(child, decorInsets);
			childSizes[0] += decorInsets.left;
			childSizes[0] += decorInsets.right;
			childSizes[1] += decorInsets.top;
			childSizes[1] += decorInsets.bottom;

			// The measured view goes back to the recycler so it can be reused during layout.
			recycler.recycleView(child);
		}
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);
		int width = 0;
		int height = 0;

		int spanCount = getSpanCount();
		int cachedWidth = 0;
		int cachedHeight = 0;
		for (int i = 0; i < getItemCount(); i++) {
			measureChild(
					recycler,
					i,
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					childSizes);

			// In vertical orientation a row's width is the sum of its items and its height is the
			// tallest item; horizontal orientation swaps the roles. With spanCount 2 and items
			// 50x30, 60x40 and 70x20, the rows are 110x40 and 70x20, giving a total of 110x60.
			int column = i % spanCount;
			if (column == 0) {
				cachedWidth = childSizes[0];
				cachedHeight = childSizes[1];
			} else {
				if (getOrientation() == VERTICAL) {
					cachedWidth += childSizes[0];
					cachedHeight = Math.max(cachedHeight, childSizes[1]);
				} else {
					cachedWidth = Math.max(cachedWidth, childSizes[0]);
					cachedHeight += childSizes[1];
				}
			}

			// A line closes on its last column or on the final item, so a partly filled last row
			// still counts.
			if (column == spanCount - 1 || i == getItemCount() - 1) {
				if (getOrientation() == VERTICAL) {
					width = Math.max(width, cachedWidth);
					height += cachedHeight;
				} else {
					width += cachedWidth;
					height = Math.max(height, cachedHeight);
				}
			}
		}

		// EXACTLY takes the parent's size, AT_MOST caps the content size, and UNSPECIFIED keeps
		// the content size; with no items the content size is 0.
		switch (widthMode) {
			case View.MeasureSpec.EXACTLY:
				width = widthSize;
				break;
			case View.MeasureSpec.AT_MOST:
				width = Math.min(widthSize, width);
				break;
			case View.MeasureSpec.UNSPECIFIED:
			default:
		}

		switch (heightMode) {
			case View.MeasureSpec.EXACTLY:
				height = heightSize;
				break;
			case View.MeasureSpec.AT_MOST:
				height = Math.min(heightSize, height);
				break;
			case View.MeasureSpec.UNSPECIFIED:
			default:
		}

		setMeasuredDimension(width, height);
	}

	protected WrappableGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
}
