/*
 * Fills BaseFragment's widget fields from its root layout and clears them on unbind. The error
 * text, retry button, empty text and progress bar are required, so a layout missing one of them
 * fails binding with an exception naming the field. The two images are optional and may stay null.
 * A second unbind throws because the first one clears the target.
 */
package com.jalrovio.mofiin.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovio.mofiin.R;

public class BaseFragment_ViewBinding implements Unbinder {
    private BaseFragment target;

    public BaseFragment_ViewBinding(BaseFragment target, View source) {
        this.target = target;

        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.errorView_tvErrorMessage, "field 'tvErrorMessage'", TextView.class);
        target.btnRetry = Utils.findRequiredViewAsType(source, R.id.errorView_btnRetry, "field 'btnRetry'", Button.class);
        target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.emptyView_tvEmptyMessage, "field 'tvEmptyMessage'", TextView.class);
        target.pgbLoading = Utils.findRequiredViewAsType(source, R.id.baseFragment_prgLoading, "field 'pgbLoading'", ProgressBar.class);
        // Optional lookups return null instead of failing, so code using imgEmpty or imgError must
        // check for null.
        target.imgEmpty = Utils.findOptionalViewAsType(source, R.id.emptyView_imgEmpty, "field 'imgEmpty'", ImageView.class);
        target.imgError = Utils.findOptionalViewAsType(source, R.id.errorView_imgError, "field 'imgError'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, every bound field stays null until the next bind.
        target.tvErrorMessage = null;
        target.btnRetry = null;
        target.tvEmptyMessage = null;
        target.pgbLoading = null;
        target.imgEmpty = null;
        target.imgError = null;
    }
}
