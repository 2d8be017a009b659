/*
 * A tab strip that shows the selected tab's label in a semi-bold face and the other labels in a
 * regular face. At construction it registers itself as its own selection listener. On select,
 * unselect and tab-update events it finds that tab's TextView in the view hierarchy and swaps its
 * typeface.
 */
package com.jalrovio.mofiin.custom.tablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class CalligraphyDefaultNinePatchTabLayout extends CustomTabLayout implements CustomTabLayout.OnTabSelectedListener {
    private Typeface regularTypeface;
    private Typeface semiBoldTypeface;

    public CalligraphyDefaultNinePatchTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces();
    }

    /**
     * Registers the listener, then loads both faces from the app's assets through the Calligraphy
     * TypefaceUtils.
     */
    private void initTypefaces() {
        addOnTabSelectedListener(this);
        regularTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Nunito-Regular.ttf");
        semiBoldTypeface = TypefaceUtils.load(getResources().getAssets(), "fonts/Nunito-SemiBold.ttf");
    }

    /**
     * Assumes the first child is the strip that holds one view group per tab, indexed by tab
     * position. Only the first TextView found in that tab view is changed.
     */
    private void applyTypeface(Tab tab, boolean isSelected) {
        ViewGroup slidingTabStrip = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) slidingTabStrip.getChildAt(tab.getPosition());
        int tabChildCount = tabView.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabChildView = tabView.getChildAt(i);
            if (tabChildView instanceof TextView) {
                ((TextView) tabChildView).setTypeface(isSelected ? semiBoldTypeface : regularTypeface);
                break;
            }
        }
    }

    @Override
    public void onTabSelected(Tab tab) {
        applyTypeface(tab, true);
    }

    @Override
    public void onTabUpdated(Tab tab, boolean setSelected) {
        // Lets the parent handle the update first, then reapplies the face that matches
        // setSelected.
        super.onTabUpdated(tab, setSelected);
        applyTypeface(tab, setSelected);
    }

    @Override
    public void onTabUnselected(Tab tab) {
        applyTypeface(tab, false);
    }

    @Override
    public void onTabReselected(Tab tab) {

    }
}
