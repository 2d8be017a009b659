/*
 * Adapts a list of Job items to grid cells of thumbnails plus a header holding an upload button.
 * The overrides give the base adapter its item layout and holders, and the Object overload casts
 * each item to Job before binding. The header button compares the session's upload count with the
 * configured limit, then either shows the out-of-slot dialog or opens category selection.
 */
package com.jalrovio.mofiin.uploadvideo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.custom.dialog.UploadVideoOutOfSlotDialog;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.List;

public class SampleVideoAdapter extends LazyRecyclerAdapter {
    public SampleVideoAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_sample_video;
    }

    public ViewHolder newItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Only the banner image is bound, and the cell shows no text. Items must be Job, or the cast
     * in the Object overload throws ClassCastException.
     */
    public void bindItem(Job job, ViewHolder holder, int position) {
        ImageUtils.loadImageUrl(holder.imgThumb, job.getBanner());
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        bindItem((Job) item, (ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newItemViewHolder(view, viewType);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view, int viewType) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderItem(holder, position);

        HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
        // The listener is set again on every bind and replaces the previous one, so a recycled
        // header keeps a single listener.
        headerHolder.tvUploadVideo.setOnClickListener(view -> onUploadClicked(headerHolder, view));
    }

    private static void onUploadClicked(HeaderViewHolder holder, View view) {
        Context context = holder.itemView.getContext();

        int currentTime = SessionStore.getCurrentUploadVideoTime();
        int maxTime = SettingsStore.getUploadVideoLimit();

        // Example: with a limit of 5, a count of 5 or more shows the dialog and 4 opens category
        // selection. A limit of 0 or less shows the dialog for any count of 0 or more.
        if (currentTime >= maxTime) {
            new UploadVideoOutOfSlotDialog(context).show();
        } else {
            Intent intent = new Intent(context, SelectUploadVideoCategoryActivity.class);
            holder.itemView.getContext().startActivity(intent);
        }
    }

    /**
     * The constructor calls ButterKnife.bind, which fills the annotated field from the item view
     * through the matching binding class.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.updateVideoHeaderView_tvUploadVideo)
        TextView tvUploadVideo;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sampleVideoItem_imgThumb)
        SimpleDraweeView imgThumb;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
