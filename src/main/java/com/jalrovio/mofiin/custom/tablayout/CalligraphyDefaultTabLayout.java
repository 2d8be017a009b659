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

/**
 * Swaps between the bold and regular faces when a tab is selected or unselected. If icons are set,
 * it also swaps a per-position icon.
 */
public class CalligraphyDefaultTabLayout extends TabLayout implements TabLayout.c {
    private Typeface regularTypeface;
    private Typeface boldTypeface;
    private DrawableOrientation drawableOrientation = DrawableOrientation.TOP;

    private int[] unselectedIcons;
    private int[] selectedIcons;

    public CalligraphyDefaultTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces();
    }

    private void initTypefaces() {
        a(this);
        regularTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Avertar.ttf");
        boldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Avertar Bold.ttf");
    }

    @Override
    public void a(f t, int position, boolean updateIndicator) {
        super.a(t, position, updateIndicator);
        // This field is still null while the super constructor runs, because initTypefaces only
        // runs after it. Any call made before then leaves the tab unstyled.
        if (regularTypeface != null) {
            updateTab(t, updateIndicator, unselectedIcons != null && unselectedIcons.length > 0);
        }
    }

    /**
     * updateIndicator true means the bold face and selectedIcons are used. False means the regular
     * face and unselectedIcons. tabHasIcons only checks unselectedIcons. So selectedIcons must
     * also be non-null and have an entry for every tab position.
     */
    public void updateTab(f t, boolean updateIndicator, boolean tabHasIcons) {
        // Child 0 must be the strip of tab views, indexed by tab position.
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(t.c());
        int tabChildCount = tabView.getChildCount();

        for (int i = 0; i < tabChildCount; i++) {
            View tabChildView = tabView.getChildAt(i);
            if (tabChildView instanceof TextView) {
                TextView tabTextView = (TextView)tabChildView;
                tabTextView.setTypeface(updateIndicator ? boldTypeface : regularTypeface);
                if (tabHasIcons) {
                    int iconResId;
                    if (updateIndicator) {
                        iconResId = selectedIcons[t.c()];
                    } else {
                        iconResId = unselectedIcons[t.c()];
                    }
                    tabTextView.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_micro));
                    // Only one side gets the icon. Passing 0 clears the other three sides.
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
     * The arrays are stored as given and indexed by tab position. They are read on the next tab
     * update.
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
    public void a_(f t) {
        updateTab(t, true, unselectedIcons != null && unselectedIcons.length > 0);
    }

    @Override
    public void b(f t) {
        updateTab(t, false, unselectedIcons != null && unselectedIcons.length > 0);
    }

    @Override
    public void c(f t) {

    }

    /**
     * The side of the tab text the icon is drawn on. The default is TOP.
     */
    public enum DrawableOrientation {
        LEFT, RIGHT, TOP, BOTTOM;
    }
}
