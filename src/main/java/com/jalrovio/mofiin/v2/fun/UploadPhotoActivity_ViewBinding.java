/*
 * Wires the share view of UploadPhotoActivity to its submit method and removes that wiring on
 * unbind, on top of the bindings made by BaseActivity_ViewBinding.
 */
package com.jalrovio.mofiin.v2.fun;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseActivity_ViewBinding;

public class UploadPhotoActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UploadPhotoActivity target;

    private View shareView;

    public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.uploadPhotoActivity_tvShare, "method 'submit'");
        shareView = view;
        // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so
        // a double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because the first one cleared target; the click listener is
        // removed before the superclass unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        shareView.setOnClickListener(null);
        shareView = null;

        super.unbind();
    }
}
