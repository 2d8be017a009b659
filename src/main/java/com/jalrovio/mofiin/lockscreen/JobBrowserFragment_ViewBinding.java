/*
 * Binds JobBrowserFragment's annotated views from the inflated layout using Butter Knife helpers
 * and wires the close and action buttons to closeFragment and viewJob. The constructor resolves
 * each required view, failing if one is missing or of the wrong type, and keeps the two clickable
 * views so unbind can detach their listeners. unbind nulls every bound field, clears those
 * listeners, then defers to the base binding; a second call throws.
 */
package com.jalrovio.mofiin.lockscreen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.LazyListFragment_ViewBinding;

public class JobBrowserFragment_ViewBinding extends LazyListFragment_ViewBinding {
    private JobBrowserFragment target;

    private View imgActionView;
    private View imgCloseView;

    public JobBrowserFragment_ViewBinding(final JobBrowserFragment target, View source) {
        super(target, source);

        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.newsBrowserFragment_rootView, "field 'rootView'", ViewGroup.class);
        // The description string appears in the exception thrown when the view is absent.
        View view = Utils.findRequiredView(source, R.id.unlockView_imgUnlock, "field 'imgClose' and method 'closeFragment'");
        target.imgClose = Utils.castView(view, R.id.unlockView_imgUnlock, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // The debouncing listener ignores a second click arriving right after the first, so the
        // activity is not finished twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeFragment();
            }
        });
        view = Utils.findRequiredView(source, R.id.unlockView_imgAction, "field 'imgAction' and method 'viewJob'");
        target.imgAction = Utils.castView(view, R.id.unlockView_imgAction, "field 'imgAction'", ImageView.class);
        imgActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.viewJob();
            }
        });
        target.imgNext = Utils.findRequiredViewAsType(source, R.id.unlockView_imgNext, "field 'imgNext'", ImageView.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.unlockView_tvPoint, "field 'tvPoint'", TextView.class);
        target.imgPrevious = Utils.findRequiredViewAsType(source, R.id.newsBrowserFragment_imgPrevious, "field 'imgPrevious'", ImageView.class);
        target.placeHolderLayout = Utils.findRequiredViewAsType(source, R.id.newsBrowserFragment_loadingLayout, "field 'placeHolderLayout'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        JobBrowserFragment target = this.target;
        // Clearing target first makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.imgClose = null;
        target.imgAction = null;
        target.imgNext = null;
        target.tvPoint = null;
        target.imgPrevious = null;
        target.placeHolderLayout = null;

        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        imgActionView.setOnClickListener(null);
        imgActionView = null;

        super.unbind();
    }
}
