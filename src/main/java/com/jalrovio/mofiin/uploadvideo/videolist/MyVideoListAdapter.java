/*
 * Adapter for the user's uploaded videos that keeps rows current as local uploads progress and
 * server results arrive, and draws each row's status. Callers change the list through addVideo,
 * updateLocalStatus, updatePercent and removeVideo; each matches rows by server id or local id in
 * the inherited data list and then redraws the whole list. The row-type, layout and holder hooks
 * first ask the superclass and fall back to a footer or a video row only when it gives no answer.
 * Binding picks visuals from the server status for submitted videos and from a numeric local
 * status otherwise. Tapping the edit icon reports the row to an ActionSheetListener.
 */
package com.jalrovio.mofiin.uploadvideo.videolist;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.defination.UploadVideoStatus;
import com.jalrovio.mofiin.base.FeedbackInlineRecyclerView;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.io.File;
import java.util.List;

public class MyVideoListAdapter extends FeedbackInlineRecyclerView<UploadVideo> {
    /**
     * May be null, in which case edit taps do nothing.
     */
    private ActionSheetListener actionSheetListener;
    /**
     * When true, the last adapter position is a padding footer rather than a video, which changes
     * the size, the row type, the item lookup and the page-marker checks.
     */
    private boolean hasFooter;

    /**
     * A row matches when both local ids are equal and positive, or when the incoming server id is
     * positive and equal. On a match only title and tags are copied into the stored object. For
     * example, a stored row with local id 5 and server id 0, given an incoming video with local id
     * 5 and server id 12, matches on local id, but its server id stays 0.
     */
    public void addVideo(UploadVideo o) {
        boolean isExist = false;
        // Only the first matching row is updated, since the loop breaks on it.
        for (int i = 0; i < data.size(); i++) {
            //item found, update its title and tags
            if ((data.get(i).getLocalId() == o.getLocalId() && data.get(i).getLocalId() > 0)
                    || (o.getId() > 0 && data.get(i).getId() == o.getId())) {
                data.get(i).setTitle(o.getTitle());
                data.get(i).setTags(o.getTags());
                isExist = true;
                break;
            }
        }

        //if the list does not contain the item, add it into first position
        if (!isExist) {
            // A new video goes to the top of the list.
            data.add(0, o);
        }

        // The whole list is redrawn rather than a single row, so any row's position may shift.
        notifyDataSetChanged();
    }

    /**
     * The status is written into the passed object even when no row matches. Rows are matched on
     * local id alone, with no positive check, and the first match is replaced by the passed object
     * itself.
     */
    public void updateLocalStatus(UploadVideo video, int localStatus) {
        video.setLocalStatus(localStatus);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getLocalId() == video.getLocalId()) {
                data.set(i, video);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public interface ActionSheetListener {
        void openActionSheet(int position, boolean isShowDeleteButton);
    }

    /**
     * Called from bindItem. The superclass binding runs first, and holders that are not video
     * rows, such as the footer, get nothing more.
     */
    public void bindVideoViewHolder(UploadVideo o, RecyclerView.ViewHolder holder, int position) {
        super.bindItem(o, holder, position);
        final UploadVideo video = o;
        final Context context = holder.itemView.getContext();

        if (holder instanceof ViewHolder) {
            ViewHolder h = (ViewHolder) holder;
            // The listener is rebuilt on every bind and captures the position as it was at bind
            // time. Because each list change redraws every row, the captured position is refreshed
            // after changes.
            h.imgEdit.setOnClickListener(v -> {
                onEditClick(video, position, v);
            });
            h.tvTitle.setText(video.getTitle());
            h.tvTime.setText(TimeUtils.timeAgo(video.getCreatedAt()) + " - " + video.getCategoryName());
            // The thumb value is a URL when the cover is external and a local file path otherwise.
            if (video.isExternalCoverLink()) {
                ImageUtils.loadImageUrl(h.imgThumb, video.getThumb());
            } else {
                ImageUtils.loadFileImage(h.imgThumb, new File(video.getThumb()));
            }
            // A duration of zero or less hides the label.
            if (video.getDuration() > 0) {
                h.tvDuration.setVisibility(View.VISIBLE);
                h.tvDuration.setText(TimeUtils.formatDuration(video.getDuration()));
            } else {
                h.tvDuration.setVisibility(View.GONE);
            }

            // Holders are recycled, so every view is reset to its default before the status
            // branches hide parts of it. Without this reset, a view hidden for one video would
            // stay hidden when the holder is reused for another.
            h.imgEdit.setVisibility(View.VISIBLE);
            h.lnlRejected.setVisibility(View.VISIBLE);
            h.tvUploadStatus.setVisibility(View.VISIBLE);
            h.tvPoint.setVisibility(View.VISIBLE);
            h.progressBar.setVisibility(View.GONE);

            // Submitted videos are drawn from the server status, and a status with no case leaves
            // the defaults set above. Unsubmitted videos are drawn from the local status code.
            if (video.isSubmitted()) {
                switch (video.getStatus()) {
                    case PENDING:
                        h.tvPoint.setVisibility(View.GONE);
                        h.lnlRejected.setVisibility(View.GONE);
                        // Only the left drawable is set; zero means no drawable for the other
                        // three sides.
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        h.tvUploadStatus.setText(R.string.pending_upload_video);
                        break;
                    case ACCEPTED:
                        h.imgEdit.setVisibility(View.GONE);
                        h.lnlRejected.setVisibility(View.GONE);
                        // The points label is a plus sign, the formatted point count, then the
                        // suffix supplied by TextHelper.
                        h.tvPoint.setText("+" + NumberUtils.formatInteger(video.getPoint()) + TextHelper.getVietnameseD());
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_approved_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.success));
                        h.tvUploadStatus.setText(R.string.approved);
                        break;
                    // A rejected video keeps the edit icon and the rejected panel, and shows the
                    // reject reason as its status text.
                    case REJECTED:
                        h.tvPoint.setVisibility(View.GONE);
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.rejected));
                        h.tvUploadStatus.setText(video.getRejectReason());
                        break;
                }
            } else {
                // Before upload finishes, the reject panel, points and edit icon are hidden, and
                // then the local code picks the status line.
                h.lnlRejected.setVisibility(View.GONE);
                h.tvPoint.setVisibility(View.GONE);
                h.imgEdit.setVisibility(View.GONE);
                switch (video.getLocalStatus()) {
                    case 1:
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        h.tvUploadStatus.setText(R.string.process_pending);
                        break;
                    case 2:
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        h.tvUploadStatus.setText(R.string.processing);
                        break;
                    // Codes 3, 6 and 9 share the error display and bring the edit icon back, so a
                    // failed upload can still open the action sheet.
                    case 3:
                    case 6:
                    case 9:
                        h.imgEdit.setVisibility(View.VISIBLE);
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.rejected));
                        h.tvUploadStatus.setText(R.string.upload_error);
                        break;
                    case 4:
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        h.tvUploadStatus.setText(R.string.upload_pending);
                        break;
                    case 5:
                        // The bar and the text both show the same percent. For example, 42 shows
                        // the uploading text followed by "42%".
                        h.progressBar.setVisibility(View.VISIBLE);
                        h.progressBar.setProgress(video.getPercent());
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        String text = context.getString(R.string.uploading) + " " + video.getPercent() + "%";
                        h.tvUploadStatus.setText(text);
                        break;
                    case 7:
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        h.tvUploadStatus.setText(R.string.submit_pending);
                        break;
                    case 8:
                        h.tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                        h.tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        h.tvUploadStatus.setText(R.string.submitting);
                        break;
                }
            }
        }
    }

    @Override
    public int getItemLayoutId(int type) {
        // A positive layout id from the superclass wins; otherwise the footer type gets a padding
        // layout and every other type gets the video row.
        int layout = super.getItemLayoutId(type);
        if (layout > 0) {
            return layout;
        }

        if (type == footerViewType) {
            return R.layout.view_footer_padding;
        }

        return R.layout.list_item_my_video;
    }

    @Override
    public int getItemTypeAt(int position, boolean needData) {
        // A negative type means the superclass did not claim this position. Then, with a footer,
        // the last position becomes the footer and every other position a video row.
        int type = super.getItemTypeAt(position, needData);
        if (type < 0) {
            if (hasFooter && position == getItemCount() - 1) return footerViewType;
            else
                return itemViewType;
        }
        return type;
    }

    @Override
    public void bindItem(UploadVideo item, RecyclerView.ViewHolder holder, int position) {
        bindVideoViewHolder((UploadVideo) item, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, int type) {
        // A non-null holder from the superclass wins. The footer gets an empty holder, since
        // nothing is bound into it, and all other types get a Butter Knife video holder.
        RecyclerView.ViewHolder holder = super.createViewHolder(v, type);
        if (holder != null) {
            return holder;
        }

        if (type == footerViewType) {
            return new RecyclerView.ViewHolder(v) {
            };
        }
        return new ViewHolder(v);
    }

    /**
     * The two view-type codes this adapter adds: 1 for the footer and 0 for a video row.
     */
    private static int footerViewType = 1;
    private static int itemViewType = 0;

    public MyVideoListAdapter(List objList, String title) {
        super(objList, title);
    }

    public void setActionSheetListener(ActionSheetListener actionSheetListener) {
        this.actionSheetListener = actionSheetListener;
    }

    @Override
    public int getDataSize() {
        // The data count plus one slot for the footer goes through the inherited addPageMarkers.
        // For example, 10 videos with a footer pass 11.
        return addPageMarkers(data.size() + (hasFooter ? 1 : 0));
    }

    @Override
    public UploadVideo getItem(int position) {
        // Routed through dismissItem, so the footer position yields null instead of reaching the
        // superclass.
        return dismissItem(position);
    }

    @Override
    public boolean isPageMarker(int position) {
        // The footer position is never treated as a page marker, so the superclass check only sees
        // real positions.
        if (position == getItemCount() - 1 && hasFooter)
            return false;
        else {
            return super.isPageMarker(position);
        }
    }

    public UploadVideo dismissItem(int position) {
        // The footer has no data, so it returns null; other positions use the superclass lookup.
        if (hasFooter && position == getItemCount() - 1) return null;
        return (UploadVideo) super.getItem(position);
    }

    /**
     * True only for positions that are neither the footer nor a page marker.
     */
    public boolean isVideoItem(int position) {
        if (hasFooter && position == getItemCount() - 1) return false;
        else return !isPageMarker(position);
    }

    private void onEditClick(UploadVideo video, int position, View v) {
        if (actionSheetListener != null) {
            // Delete is offered only when the server status is PENDING or REJECTED.
            boolean isShowDeleteButton = (video.getStatus() == UploadVideoStatus.PENDING || video.getStatus() == UploadVideoStatus.REJECTED);
            actionSheetListener.openActionSheet(position, isShowDeleteButton);
        }
    }

    /**
     * The row's views are bound in the constructor by Butter Knife through the ViewBinding class
     * above.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.myVideoItem_imgEdit)
        ImageView imgEdit;
        @BindView(R.id.myVideoItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.myVideoItem_tvTime)
        TextView tvTime;
        @BindView(R.id.myVideoItem_tvStatus)
        TextView tvUploadStatus;
        @BindView(R.id.myVideoItem_tvPoint)
        TextView tvPoint;
        @BindView(R.id.myVideoItem_lnlRejected)
        View lnlRejected;
        @BindView(R.id.myVideoItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.myVideoItem_progressBar)
        ProgressBar progressBar;
        @BindView(R.id.myVideoItem_tvDuration)
        TextView tvDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A row matches on a positive, equal server id, or else on a positive, equal local id. Only
     * the first match is removed, and nothing happens when none matches.
     */
    public void removeVideo(UploadVideo video) {
        for (int i = 0; i < data.size(); i++) {
            if ((data.get(i).getId() == video.getId() && video.getId() > 0) || (data.get(i).getLocalId() == video.getLocalId() && video.getLocalId() > 0)) {
                data.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Matches on local id alone and sets the percent on the stored row, not on the passed object.
     * The redraw then shows the new value in a row whose local status is 5.
     */
    public void updatePercent(UploadVideo video, int percent) {
        for (int i = 0; i < data.size(); i++) {
            if ((data.get(i).getLocalId() == video.getLocalId())) {
                data.get(i).setPercent(percent);
                notifyDataSetChanged();
                return;
            }
        }
    }
}
