/*
 * Connects BaseActivity's optional back button to backToPreviousActivity and detaches it again on
 * unbind. A layout without the button simply binds nothing.
 */
package com.jalrovio.mofiin.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrovio.mofiin.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    private View btnBackView;

    public BaseActivity_ViewBinding(final BaseActivity target, View source) {
        this.target = target;

        View view = source.findViewById(R.id.baseActivity_btnBack);
        if (view != null) {
            btnBackView = view;
            // The debouncing listener ignores repeat clicks that arrive before the first one has
            // been handled.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.backToPreviousActivity();
                }
            });
        }
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        if (btnBackView != null) {
            btnBackView.setOnClickListener(null);
            btnBackView = null;
        }
    }
}
