/*
 * Lays out tag chips in wrapping rows and forwards chip taps to listeners. setData rebuilds the
 * chips from the tag list. onMeasure walks the chips to find the rows that fit the offered width,
 * and onLayout repeats the same walk to place them, so the two must keep the same wrap rule.
 * Listeners are kept in the order they were added and are never removed.
 */
package com.jalrovio.mofiin.custom.hashtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovio.mofiin.custom.hashtagview.style.HashtagStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags as rounded chips that wrap onto as many rows as needed. A tap on a chip passes its
 * tag to every listener added.
 */
public class HashtagView extends ViewGroup {

    private final List<TagClickListener> listeners = new ArrayList<>();
    /**
     * The gap in pixels between chips in a row and between rows: 8 dp, e.g. 16 px at density 2.
     */
    private final int spacing;

    public HashtagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    private int dp(int value) {
        // Truncates toward zero, so 8 dp at density 1.5 gives 12 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the chips with one per tag, styled by style.
     */
    public void setData(List<String> tags, HashtagStyle style) {
        // The old chips are dropped first, so calling setData again replaces the tags instead of
        // adding to them.
        removeAllViews();
        for (String tag : tags) {
            TextView chip = new TextView(getContext());
            chip.setText(tag);
            chip.setSingleLine(true);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            chip.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(16));
            if (style == HashtagStyle.TRENDING) {
                background.setColor(0xFFFFF1E6);
                chip.setTextColor(0xFFF26522);
            } else {
                background.setColor(Color.WHITE);
                background.setStroke(dp(1), 0xFFDDDDDD);
                chip.setTextColor(0xFF555555);
            }
            chip.setBackground(background);
            // The lambda captures this chip's tag, so a tap reports the tag text, not the view.
            chip.setOnClickListener(v -> notifyTagClicked(tag));
            addView(chip);
        }
    }

    public void addOnTagClickListener(TagClickListener listener) {
        // A listener added twice is called twice per tap.
        listeners.add(listener);
    }

    private void notifyTagClicked(Object item) {
        for (TagClickListener listener : listeners) {
            listener.onItemClicked(item);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each chip may be at most as wide as the row; with no width limit it measures at its
            // natural size.
            child.measure(MeasureSpec.makeMeasureSpec(unbounded ? 0 : maxWidth,
                    unbounded ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            // Wraps when the chip would pass the row's end, but never for the first chip of a row
            // (x > 0), so a chip wider than the row gets a row of its own. Example: maxWidth 300,
            // spacing 16 and chips of 120, 120 and 100. After the first two chips x is 272, and
            // 272 + 100 > 300 moves the third chip to a second row.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
            }
            // x now includes a gap after the chip, which the widest calculation subtracts again.
            x += w + spacing;
            widest = Math.max(widest, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight;
        // A bounded view always takes the full offered width; only without a limit does it shrink
        // to its widest row.
        int width = unbounded ? widest : maxWidth;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, shifted by the left padding, so the chips land on the rows
            // that were measured.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    public interface TagClickListener {
        void onItemClicked(Object item);
    }
}
