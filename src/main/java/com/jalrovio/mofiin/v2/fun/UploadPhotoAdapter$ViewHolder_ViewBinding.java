/*
 * Looks up the thumbnail, remove and add views of one upload-photo cell and assigns them to the
 * holder's fields; findRequiredViewAsType fails at once if a view is missing or has another type.
 * unbind sets those fields back to null and can run only once, because a second call finds target
 * already cleared and throws.
 */
package com.jalrovio.mofiin.v2.fun;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class UploadPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UploadPhotoAdapter.ViewHolder target;

    public UploadPhotoAdapter$ViewHolder_ViewBinding(UploadPhotoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgThumb = Utils.findRequiredViewAsType(source, R.id.selectUploadPhotoItem_imgThumb, "field 'imgThumb'", SimpleDraweeView.class);
        target.imgRemove = Utils.findRequiredViewAsType(source, R.id.selectUploadPhotoItem_imgRemove, "field 'imgRemove'", ImageView.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.selectUploadPhotoItem_imgAdd, "field 'imgAdd'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Target is copied to a local before the field is cleared, so the holder's views can still
        // be set to null afterwards.
        UploadPhotoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgThumb = null;
        target.imgRemove = null;
        target.imgAdd = null;
    }
}
