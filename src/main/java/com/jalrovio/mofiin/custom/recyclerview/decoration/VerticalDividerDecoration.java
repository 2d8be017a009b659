/*
 * Passes context and orientation straight to DividerItemDecoration, which insets each item by the
 * divider's size and draws the divider after it.
 */
package com.jalrovio.mofiin.custom.recyclerview.decoration;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider between the rows of a list, drawn with the drawable given to setDrawable.
 */
public class VerticalDividerDecoration extends DividerItemDecoration {

    public VerticalDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
