/*
 * Feeds a RecyclerView that mixes one video's details, a comment title and related videos with the
 * rows its CommentAdapter base handles. getDataViewType maps each element to a type (Job 1,
 * RelatedVideoHeaderItem 2, RelatedVideoTitleItem 3, otherwise the base's type), and
 * getItemLayoutId, createViewHolder and bindItem each switch on that number. The header row always
 * shows the adapter's own job, not its list element. Heart and bookmark taps go to one
 * OnVideoActionListener. toggleLike and toggleBookmark take the same index, with 0 standing for
 * the header's job.
 */
package com.jalrovio.mofiin.video;

import android.support.transition.TransitionManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.Statistics;
import com.jalrovio.mofiin.base.CommentAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.video.item.RelatedVideoHeaderItem;
import com.jalrovio.mofiin.video.item.RelatedVideoTitleItem;

import java.util.List;

public class RelatedVideoAdapter extends CommentAdapter<Object> {
    private final static String TAG = RelatedVideoAdapter.class.getName();
    private OnVideoActionListener videoActionListener;
    /**
     * The video whose details the header shows; toggles at index 0 and updateCommentCount change
     * this object rather than a list element.
     */
    private Job job;

    public RelatedVideoAdapter(List<Object> items, Job relatedVideo) {
        super(items);
        this.job = relatedVideo;
    }

    /**
     * Header taps report the adapter's job with the header's position, which must be 0 for a later
     * toggleLike(index) to reach the job.
     */
    private void onHeartClickedAt(int index, View v) {
        if (videoActionListener != null) {
            videoActionListener.onHeartClicked(job, index);
        }
    }

    /**
     * Only wired for type 1 rows, whose element is a Job, so the cast holds.
     */
    private void onHeartClicked(Object tag, int position, View v) {
        if (videoActionListener != null) {
            videoActionListener.onHeartClicked(((Job) tag), position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_video_history_placeholder_v2;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        int rval;

        // These type numbers must match getDataViewType, createViewHolder and bindItem.
        switch (viewType) {
            case 1:
                rval = R.layout.list_item_related_video;
                break;
            case 2:
                rval = R.layout.list_item_video_info;
                break;
            case 3:
                rval = R.layout.list_item_video_comment_title;
                break;

            // Types other than 1 to 3 keep the base adapter's layouts.
            default:
                rval = super.getItemLayoutId(viewType);
                break;
        }

        return rval;
    }

    public void setListener(OnVideoActionListener listener) {
        this.videoActionListener = listener;
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the element at position, the same way getDataViewType
        // chose the holder.
        int type = getDataViewType(position);

        switch (type) {
            case 1: //relate video
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.bind((Job) item);

                // These lambdas capture this bind's item and position and are replaced on each
                // bind, since holders are recycled across rows.
                viewHolder.imgHeart.setOnClickListener(v -> onHeartClicked(item, position, v));

                viewHolder.imgBookmark.setOnClickListener(v -> onBookmarkClicked(item, position, v));
                break;

            case 2://video information
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Binds this.job, not item; the list element only marks where the header sits.
                headerViewHolder.bind(job);
                headerViewHolder.imgHeart.setOnClickListener(v -> onHeartClickedAt(position, v));
                headerViewHolder.imgBookmark.setOnClickListener(v -> onBookmarkClickedAt(position, v));

                break;

            // The comment title layout has no data to fill.
            case 3: // comment title

                break;

            default:
                super.bindItem(item, holder, position);

        }
    }

    private void onBookmarkClickedAt(int index, View view) {
        if (videoActionListener != null) {
            videoActionListener.onBookmarkClicked(job, index);
        }
    }

    private void onBookmarkClicked(Object tag, int position, View view) {
        if (videoActionListener != null) {
            videoActionListener.onBookmarkClicked(((Job) tag), position);
        }
    }

    @Override
    protected int getDataViewType(int position) {
        // Checks run in order and the first match wins; an element matching none falls through to
        // CommentAdapter.
        final Object elmtAtPosition = data.get(position);

        if (elmtAtPosition instanceof Job) {
            return 1;
        }

        if (elmtAtPosition instanceof RelatedVideoHeaderItem) {
            return 2;
        }

        if (elmtAtPosition instanceof RelatedVideoTitleItem) {
            return 3;
        }

        return super.getDataViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1: // relate video
                holder = new ViewHolder(view);
                break;
            case 2: //video information
                holder = new HeaderViewHolder(view);
                break;
            case 3: // comment title
                // RecyclerView.ViewHolder is abstract, so the static title row uses an empty
                // anonymous subclass.
                holder = new RecyclerView.ViewHolder(view) {
                };
                break;

            default:
                holder = super.createViewHolder(view, viewType);
        }

        return holder;
    }

    public void toggleLike(int index) {
        Job item;

        try {
            // Index 0 means the header's job; any other index must hold a Job in data.
            if (index != 0) {
                item = (Job) data.get(index);
            } else {
                item = this.job;
            }

            // Flips the flag, then moves the count by one in the same direction: not liked with 10
            // likes becomes liked with 11, and a second call restores 10.
            item.setLiked(!item.isLiked());
            // Missing statistics are created so the new count has somewhere to be stored.
            if (item.getStatistics() == null) {
                item.setStatistics(new Statistics());
            }

            int likeCount = item.getStatistics().getLike();
            int valueToAdd = 1;
            if (!item.isLiked()) {
                valueToAdd = -1;
            }

            item.getStatistics().setLike(likeCount + valueToAdd);

            // Redraws every row rather than a single position.
            notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure, such as an index outside data or a non-Job element there, is only
            // logged at verbose level.
            Log.v(TAG, "Error when update like count");
        }
    }

    @Override
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderItem(holder, position);

        // The cast requires the base class to pass a HeaderViewHolder here; it then shows
        // this.job.
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.bind(this.job);
    }

    public void toggleBookmark(int index) {
        Job item;

        try {
            // Same index rule as toggleLike; only the bookmarked flag flips, and no count changes.
            if (index != 0) {
                item = (Job) data.get(index);
            } else {
                item = this.job;
            }

            item.setBookmarked(!item.isBookmarked());
            notifyDataSetChanged();
        } catch (Exception e) {
            Log.v(TAG, "Error when update bookmark");
        }
    }

    public void updateCommentCount(int commentCount) {
        job.setCommentCount(commentCount);
        // Only position 0 is refreshed, where the header showing this.job is expected.
        notifyItemChanged(0);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relatedVideoItem_imgThumb)
        public SimpleDraweeView imgThumb;

        @BindView(R.id.relatedVideoItem_tvTitle)
        public TextView tvTitle;

        @BindView(R.id.relatedVideoItem_tvViewNumber)
        TextView tvViewNumber;

        @BindView(R.id.relatedVideoItem_tvLikeNumber)
        TextView tvLikeNumber;

        @BindView(R.id.relatedVideoItem_tvCommentNumber)
        TextView tvCommentNumber;

        @BindView(R.id.relatedVideoItem_imgHeart)
        ImageView imgHeart;

        @BindView(R.id.relatedVideoItem_imgBookmark)
        ImageView imgBookmark;

        @BindView(R.id.relatedVideoItem_lnlInfo)
        View vwActionContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Returning true consumes touches that reach the container itself, so taps on it
            // outside its children do not pass to the row behind.
            vwActionContainer.setOnTouchListener((v, ev) -> consumeTouch(v, ev));
        }

        private static boolean consumeTouch(View v, MotionEvent ev) {
            return true;
        }

        public void bind(Job item) {
            ImageUtils.loadImageUrl(imgThumb, item.getBanner());
            tvTitle.setText(item.getTitle());

            // Without statistics the like label is left as set earlier.
            if (item.getStatistics() != null) {
                tvLikeNumber.setText(NumberUtils.formatCompact(item.getStatistics().getLike()));
            }

            tvCommentNumber.setText(NumberUtils.formatCompact(item.getCommentCount()));
            tvViewNumber.setText(NumberUtils.formatCompact(item.getClickCount()));
            // Bookmark state is shown through the view's selected state, while the heart swaps
            // between two drawables.
            imgBookmark.setSelected(item.isBookmarked());
            int drawableId = item.isLiked() ? R.drawable.ic_heart_v3_active : R.drawable.ic_heart_v3;
            imgHeart.setImageResource(drawableId);
        }


    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.videoInfoView_tvViewNumber)
        TextView tvViewNumber;
        @BindView(R.id.videoInfoView_tvLikeNumber)
        TextView tvLikeNumber;
        @BindView(R.id.videoInfoView_imgHeart)
        ImageView imgHeart;
        @BindView(R.id.videoInfoView_imgBookmark)
        ImageView imgBookmark;
        @BindView(R.id.videoInfoView_tvCommentNumber)
        TextView tvCommentNumber;
        @BindView(R.id.videoInfoView_tvTitle)
        TextView tvTitle;
        @BindView(R.id.videoInfoView_vwRoot)
        ViewGroup vwRoot;
        @BindView(R.id.videoInfoView_tvViewed)
        TextView tvViewed;
        @BindView(R.id.videoInfoView_vwDot)
        View vwDot;
        @BindView(R.id.videoInfoView_tvTime)
        TextView tvTime;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Job item) {
            tvTitle.setText(item.getTitle());
            tvTime.setText(TimeUtils.timeAgo(item.getPublishedAt()));

            if (item.getStatistics() != null) {
                tvLikeNumber.setText(NumberUtils.formatCompact(item.getStatistics().getLike()));
            }

            tvCommentNumber.setText(NumberUtils.formatCompact(item.getCommentCount()));
            tvViewNumber.setText(NumberUtils.formatCompact(item.getClickCount()));
            imgBookmark.setSelected(item.isBookmarked());

            int videoViewStatus = View.GONE;

            // The viewed label and dot appear only for completed videos, and the delayed transition runs on vwRoot
            // only in that case.
            if (item.isCompleted()) {
                videoViewStatus = View.VISIBLE;
                TransitionManager.beginDelayedTransition(vwRoot);
            }

            // Non-completed jobs set both views to GONE, so a reused header hides them again.
            tvViewed.setVisibility(videoViewStatus);
            vwDot.setVisibility(videoViewStatus);

            int drawableId = item.isLiked() ? R.drawable.ic_heart_v3_active : R.drawable.ic_heart_v3;
            imgHeart.setImageResource(drawableId);
        }
    }

    /**
     * Receives the tapped Job and its adapter position; for the header, the Job is the adapter's
     * own job.
     */
    public interface OnVideoActionListener {
        void onHeartClicked(Job item, int index);

        void onBookmarkClicked(Job item, int index);
    }
}
