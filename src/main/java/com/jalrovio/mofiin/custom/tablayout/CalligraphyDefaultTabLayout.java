/*
 * A support-library TabLayout that marks the selected tab with a bold face and, when icon arrays
 * are set, a selected icon; other tabs show the regular face and the unselected icon. The layout
 * listens to its own selection changes. addTab and the select and unselect callbacks all route to
 * updateTab, which finds the tab's TextView and sets its face, padding and a compound drawable on
 * the side chosen by drawableOrientation. Icons given through setIcons apply only from the next
 * addTab or selection event.
 */
package com.jalrovio.mofiin.custom.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovio.mofiin.R;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class CalligraphyDefaultTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    /**
     * The side of the label where the icon is placed; TOP unless changed.
     */
    private DrawableOrientation drawableOrientation = DrawableOrientation.TOP;

    /**
     * Icon resource ids indexed by tab position. Icons are drawn only when unselectedIcons is
     * non-empty, but selectedIcons is read in that case too, so both arrays need an entry for
     * every tab position.
     */
    private int[] unselectedIcons;
    private int[] selectedIcons;

    public CalligraphyDefaultTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces();
    }

    private void initTypefaces() {
        addOnTabSelectedListener(this);
        regularTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Avertar.ttf");
        boldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Avertar Bold.ttf");
    }

    /**
     * Styles the new tab only after initTypefaces has loaded the regular face. The third argument
     * is passed on as the selected flag, so a tab added as selected gets the bold face and the
     * selected icon.
     */
    @Override
    public void addTab(Tab t, int position, boolean updateIndicator) {
        super.addTab(t, position, updateIndicator);
        if (regularTypeface != null) {
            updateTab(t, updateIndicator, unselectedIcons != null && unselectedIcons.length > 0);
        }
    }

    /**
     * Walks from the first child strip to the tab's view and changes only its first TextView. Here
     * updateIndicator means selected: it picks the bold face and selectedIcons over the regular
     * face and unselectedIcons. Example: when tab 2 is selected with TOP orientation,
     * selectedIcons[2] is drawn above the label, with view_margin_micro of padding between icon
     * and text.
     */
    public void updateTab(Tab t, boolean updateIndicator, boolean tabHasIcons) {
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(t.getPosition());
        int tabChildCount = tabView.getChildCount();

        for (int i = 0; i < tabChildCount; i++) {
            View tabChildView = tabView.getChildAt(i);
            if (tabChildView instanceof TextView) {
                TextView tabTextView = (TextView)tabChildView;
                tabTextView.setTypeface(updateIndicator ? boldTypeface : regularTypeface);
                if (tabHasIcons) {
                    int iconResId;
                    if (updateIndicator) {
                        iconResId = selectedIcons[t.getPosition()];
                    } else {
                        iconResId = unselectedIcons[t.getPosition()];
                    }
                    tabTextView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_micro));
                    // setCompoundDrawablesWithIntrinsicBounds replaces all four drawables, so the
                    // zeros on the other sides clear any icon left from an earlier orientation.
                    switch (drawableOrientation) {
                        case LEFT:
                            tabTextView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
                            break;
                        case RIGHT:
                            tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
                            break;
                        case TOP:
                            tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
                            break;
                        case BOTTOM:
                            tabTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconResId);
                            break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Stores both arrays by reference and does not redraw existing tabs; the icons appear at the
     * next add or selection change.
     */
    public void setIcons(int[] unselectedResIds, int[] selectedResIds) {
        this.unselectedIcons = unselectedResIds;
        this.selectedIcons = selectedResIds;
    }

    public DrawableOrientation getDrawableOrientation() {
        return drawableOrientation;
    }

    public void setDrawableOrientation(DrawableOrientation drawableOrientation) {
        this.drawableOrientation = drawableOrientation;
    }

    @Override
    public void onTabSelected(Tab t) {
        updateTab(t, true, unselectedIcons != null && unselectedIcons.length > 0);
    }

    @Override
    public void onTabUnselected(Tab t) {
        updateTab(t, false, unselectedIcons != null && unselectedIcons.length > 0);
    }

    @Override
    public void onTabReselected(Tab t) {

    }

    public enum DrawableOrientation {
        LEFT, RIGHT, TOP, BOTTOM;
    }
}
