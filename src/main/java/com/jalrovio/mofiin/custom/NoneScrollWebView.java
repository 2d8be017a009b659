/*
 * Keeps the WebView's content at its origin by refusing over-scroll handling and ignoring every
 * scrollTo call on this view.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose content never scrolls; the page stays at its origin.
 */
public class NoneScrollWebView extends WebView {

    public NoneScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Without the super call, no scroll offset is applied through this path.
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scrolling is turned off.
    }
}
