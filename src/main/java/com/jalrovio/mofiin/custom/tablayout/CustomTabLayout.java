/*
 * setupWithViewPager builds one Tab and one tab view per adapter page and links tabs and pager
 * both ways: a click calls selectTab, which restyles the tabs, tells listeners and turns the
 * pager, while the pager's listener moves the indicator during scrolls and selects the tab of each
 * new page. Tab positions double as child indexes in the strip, so tabs and strip children must
 * stay in the same order.
 */
package com.jalrovio.mofiin.custom.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Tab strip for a ViewPager. Child 0 is the strip, which holds one tab view per tab in position
 * order; each tab view is a LinearLayout holding the tab's TextView. An indicator line under the
 * selected tab follows the pager while it scrolls. Subclasses restyle a tab in onTabUpdated, which
 * runs whenever a tab is added or its selected state changes.
 */
public class CustomTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    /**
     * Null until the first selection and again after setupWithViewPager rebuilds the tabs.
     */
    private Tab selectedTab;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // positionOffset runs from 0 to 1 as the pager moves from page position toward the
            // next, which TabStrip uses to slide the indicator.
            tabStrip.setIndicatorPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Skips the tab already selected, which is the case when selectTab itself turned the
            // pager, so there is no reselect callback and no loop.
            if (position >= 0 && position < tabs.size() && tabs.get(position) != selectedTab) {
                selectTab(tabs.get(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the visible width, which gives the tabs'
        // layout weights room to share.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Registering the same listener twice is ignored, so it is told once per change.
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    /**
     * One tab per page, titled with the page title. Selecting a tab turns the pager, and turning
     * the pager selects the tab.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so it no longer moves the indicator or selects tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Old tabs are discarded before building; with no adapter the strip stays empty while the
        // pager listener remains attached.
        tabStrip.removeAllViews();
        tabs.clear();
        selectedTab = null;
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(new Tab(adapter.getPageTitle(i), i));
        }
        // selectedTab is null here, so this is a first selection: listeners get onTabSelected, and
        // the pager is not moved because it is already on that page.
        int current = viewPager.getCurrentItem();
        if (current >= 0 && current < tabs.size()) {
            selectTab(tabs.get(current));
        }
    }

    private void addTab(Tab tab) {
        tabs.add(tab);
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER);
        // 12 dp converted to pixels, e.g. 24 px at density 2.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tabView.setPadding(padding, 0, padding, 0);
        TextView textView = new TextView(getContext());
        textView.setText(tab.text);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        tabView.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabView.setOnClickListener(v -> selectTab(tab));
        // Tabs share any spare width; when they do not fit, the strip scrolls.
        tabStrip.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        // The view was just added at index tab.position, so this finds it and draws it unselected.
        onTabUpdated(tab, false);
    }

    /**
     * Shows the tab's view as selected or not; unselected text is drawn faded.
     */
    public void onTabUpdated(Tab tab, boolean setSelected) {
        View tabView = tabStrip.getChildAt(tab.getPosition());
        if (tabView != null) {
            tabView.setSelected(setSelected);
            tabView.setAlpha(setSelected ? 1f : 0.6f);
        }
    }

    private void selectTab(Tab tab) {
        Tab current = selectedTab;
        // Selecting the selected tab again only notifies onTabReselected, in reverse order of
        // registration; views, pager and scroll stay as they are.
        if (current == tab) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        if (current != null) {
            onTabUpdated(current, false);
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(current);
            }
        }
        // selectedTab is set before the pager is turned, so the onPageSelected that follows sees
        // this tab as selected and returns.
        selectedTab = tab;
        onTabUpdated(tab, true);
        for (int i = selectedListeners.size() - 1; i >= 0; i--) {
            selectedListeners.get(i).onTabSelected(tab);
        }
        if (viewPager != null && viewPager.getCurrentItem() != tab.getPosition()) {
            viewPager.setCurrentItem(tab.getPosition());
        }
        // Snaps the indicator under the tab; if the pager animates, onPageScrolled then moves it
        // along with the pages.
        tabStrip.setIndicatorPosition(tab.getPosition(), 0f);
        View tabView = tabStrip.getChildAt(tab.getPosition());
        if (tabView != null) {
            // Centres the tab: left 300 and width 100 in a 400-wide view scroll to 300 - 150 =
            // 150, putting its middle at 200; HorizontalScrollView keeps the target within its
            // scroll range.
            smoothScrollTo(tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2, 0);
        }
    }

    /**
     * Immutable title and page index; the index is also the tab view's child index in the strip.
     */
    public static final class Tab {
        private final CharSequence text;
        private final int position;

        Tab(CharSequence text, int position) {
            this.text = text;
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * Holds the tab views and draws the indicator line, in the theme's accent colour, under the
     * selected tab or between two tabs while the pager scrolls.
     */
    private static class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorHeight;
        private int position;
        private float offset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; this turns drawing on so the indicator
            // appears.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            // 2 dp indicator thickness in pixels.
            indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
            TypedValue value = new TypedValue();
            boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
            // Falls back to white when the theme defines no accent colour.
            indicatorPaint.setColor(found ? value.data : Color.WHITE);
        }

        void setIndicatorPosition(int position, float offset) {
            this.position = position;
            this.offset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(position);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(position + 1);
            // e.g. tab 0 at 0 to 100, tab 1 at 100 to 250, offset 0.5: left 50, right 175, so the
            // line widens as it moves; on the last tab there is no next view and the line stays
            // put.
            if (offset > 0f && next != null) {
                left = AnimationUtils.lerp(left, next.getLeft(), offset);
                right = AnimationUtils.lerp(right, next.getRight(), offset);
            }
            // Drawn along the bottom indicatorHeight pixels of the strip.
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
