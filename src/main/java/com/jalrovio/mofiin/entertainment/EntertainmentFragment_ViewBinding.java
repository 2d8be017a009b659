/*
 * Binds EntertainmentFragment's annotated fields to views found in a source view and sends clicks
 * on the video-history view to openVideoHistoryScreen. The constructor runs the base binding
 * first, then looks up each view by id, failing if a required view is missing or of the wrong
 * type. unbind may run only once: it nulls the fields, removes the click listener and then clears
 * the base bindings.
 */
package com.jalrovio.mofiin.entertainment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class EntertainmentFragment_ViewBinding extends BaseFragment_ViewBinding {
    private EntertainmentFragment target;

    /**
     * Kept so unbind can still remove the click listener after the target's own field has been
     * nulled.
     */
    private View imgVideoHistoryView;

    public EntertainmentFragment_ViewBinding(EntertainmentFragment target, View source) {
        super(target, source);
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.funFragment_tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.funFragment_viewPager, "field 'viewPager'", ViewPager.class);
        target.vwRoot = Utils.findRequiredViewAsType(source, R.id.funFragment_vwRoot, "field 'vwRoot'", ViewGroup.class);
        target.imgVideoHistory = Utils.findRequiredView(source, R.id.funFragment_imgVideoHistory, "field 'imgVideoHistory' and method 'openVideoHistoryScreen'");

        imgVideoHistoryView = target.imgVideoHistory;
        // DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a
        // burst of taps opens the history screen once.
        imgVideoHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.openVideoHistoryScreen();
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.funFragment_tvTitle, "field 'tvTitle'", TextView.class);
        target.actionBar = Utils.findRequiredView(source, R.id.funFragment_actionBar, "field 'actionBar'");
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        EntertainmentFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tabLayout = null;
            target.viewPager = null;
            target.vwRoot = null;
            target.imgVideoHistory = null;
            target.tvTitle = null;
            target.actionBar = null;
            target.frameLayout = null;

            // Uses the saved view, because target.imgVideoHistory was nulled above.
            this.imgVideoHistoryView.setOnClickListener(null);
            this.imgVideoHistoryView = null;

            // Base bindings are cleared last, after this class's own fields.
            super.unbind();
        }
    }
}
