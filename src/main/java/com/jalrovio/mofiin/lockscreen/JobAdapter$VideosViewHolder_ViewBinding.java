/*
 * Connects the video holder's banner image and title text to their views in the video item layout,
 * and clears both on unbind.
 */
package com.jalrovio.mofiin.lockscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class JobAdapter$VideosViewHolder_ViewBinding implements Unbinder {

    private JobAdapter.VideosViewHolder holder;

    public JobAdapter$VideosViewHolder_ViewBinding(JobAdapter.VideosViewHolder holder, View source) {
        this.holder = holder;
        // A missing view or one of another type makes the lookup fail, naming the field in the
        // quoted text.
        holder.imgBanner = Utils.findRequiredViewAsType(source, R.id.videoItem_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.videoItem_tvTitle, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        JobAdapter.VideosViewHolder holder = this.holder;
        if (holder == null) {
            // Only the first unbind succeeds; the holder reference is nulled right after this
            // check.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.imgBanner = null;
        holder.tvTitle = null;
    }
}
