/*
 * Connects the banner-ad holder's image field to its view in the item layout and clears that field
 * again on unbind.
 */
package com.jalrovio.mofiin.lockscreen;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class JobAdapter$BannerAdViewHolder_ViewBinding implements Unbinder {

    private JobAdapter.BannerAdViewHolder holder;

    public JobAdapter$BannerAdViewHolder_ViewBinding(JobAdapter.BannerAdViewHolder holder, View source) {
        this.holder = holder;
        // findRequiredViewAsType fails if the view is missing or of another type; the quoted field
        // name identifies the field in that failure.
        holder.imgBanner = Utils.findRequiredViewAsType(source, R.id.bannerAdItem_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        JobAdapter.BannerAdViewHolder holder = this.holder;
        if (holder == null) {
            // Unbinding works once: the holder reference is nulled just below, so a second call
            // ends up here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.imgBanner = null;
    }
}
