/*
 * Copies views out of the upload-photo layout into the fragment's fields and wires a debounced
 * click on the tag container to requestFocusInputTagView. The constructor binds everything at
 * once, so each listed id must be present in the inflated layout. unbind undoes the work in
 * reverse: it nulls each field, detaches the click listener, and only then lets the base binding
 * release its own views.
 */
package com.jalrovio.mofiin.v2.fun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.tagview.InputTagView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BaseFragment_ViewBinding;

public class UploadPhotoFragment_ViewBinding extends BaseFragment_ViewBinding {
    private UploadPhotoFragment target;
    /**
     * Kept only so unbind can remove the click listener installed below, because the fragment has
     * no field for this view.
     */
    private View tagContainerView;

    public UploadPhotoFragment_ViewBinding(final UploadPhotoFragment target, View source) {
        super(target, source);
        this.target = target;

        target.lnlInfo = Utils.findRequiredView(source, R.id.uploadPhotoFragment_lnlInfo, "field 'lnlInfo'");
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.uploadPhotoFragment_imgAvatar, "field 'imgAvatar'", SimpleDraweeView.class);
        target.rclItems = Utils.findRequiredViewAsType(source, R.id.uploadPhotoFragment_rclItems, "field 'rclItems'", RecyclerView.class);
        target.edtInput = Utils.findRequiredViewAsType(source, R.id.uploadPhotoFragment_edtInput, "field 'edtInput'", EditText.class);
        target.edtTags = Utils.findRequiredViewAsType(source, R.id.uploadPhotoFragment_edtTags, "field 'edtTags'", InputTagView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.uploadPhotoFragment_tvName, "field 'tvName'", TextView.class);
        // The description string is used in the error that findRequiredView throws when the id is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.uploadPhotoFragment_lnlTagContainer, "method 'requestFocusInputTagView'");
        tagContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.requestFocusInputTagView();
            }
        });
    }

    @Override
    public void unbind() {
        UploadPhotoFragment target = this.target;
        // A second unbind finds target already nulled and throws, so a binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lnlInfo = null;
        target.imgAvatar = null;
        target.rclItems = null;
        target.edtInput = null;
        target.edtTags = null;
        target.tvName = null;

        tagContainerView.setOnClickListener(null);
        tagContainerView = null;

        // The base class is unbound last, after this subclass has dropped its own references.
        super.unbind();
    }
}
