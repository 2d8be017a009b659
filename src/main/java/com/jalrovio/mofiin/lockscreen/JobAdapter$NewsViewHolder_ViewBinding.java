/*
 * Connects the news holder's five view fields (banner, title, logo, date and description) to their
 * views in the article item layout, and clears all of them on unbind.
 */
package com.jalrovio.mofiin.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;

public class JobAdapter$NewsViewHolder_ViewBinding implements Unbinder {

    private JobAdapter.NewsViewHolder holder;

    public JobAdapter$NewsViewHolder_ViewBinding(JobAdapter.NewsViewHolder holder, View source) {
        this.holder = holder;
        // Each lookup fails if its view is absent from the layout or is not of the requested
        // class; the quoted text names the field in that failure.
        holder.imgBanner = Utils.findRequiredViewAsType(source, R.id.articleItem_imgBanner, "field 'imgBanner'", SimpleDraweeView.class);
        holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.articleItem_tvTitle, "field 'tvTitle'", TextView.class);
        holder.imgLogo = Utils.findRequiredViewAsType(source, R.id.articleItem_imgLogo, "field 'imgLogo'", ImageView.class);
        holder.tvDate = Utils.findRequiredViewAsType(source, R.id.articleItem_tvDate, "field 'tvDate'", TextView.class);
        holder.tvDescription = Utils.findRequiredViewAsType(source, R.id.articleItem_tvDescription, "field 'tvDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        JobAdapter.NewsViewHolder holder = this.holder;
        if (holder == null) {
            // A second unbind throws, because the first one nulls the stored holder before
            // clearing the fields.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        // Clearing every bound field keeps the holder from holding views after unbinding.
        holder.imgBanner = null;
        holder.tvTitle = null;
        holder.imgLogo = null;
        holder.tvDate = null;
        holder.tvDescription = null;
    }
}
