/*
 * Drives the contest detail list. The list has a header built from one Contest, then data rows: an
 * optional description row, custom rows such as the user's own entry or an empty-state row, and
 * the ranked ContestResult rows. getDataViewType turns each row into a view type; getItemLayoutId
 * and createViewHolder turn that type into a layout and a holder; and bindItem fills the holder.
 * The header toggle adds or removes the description at data index 0 and flips expanded, so the
 * methods that handle the user's row look at index 1 while expanded and at index 0 while
 * collapsed. resultCount tracks the custom rows so that getResultOffset can turn a row position
 * into a rank. Callers change the user's row through addMyResult, the update methods and
 * removeMyResult, and taps on that row go out through ContestItemListener.
 */
package com.jalrovio.mofiin.contest;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.UploadVideo;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Rows are typed as Object, but every row must be either a ContestResult or a
 * ContestDetailCustomItem, because getDataViewType casts any other row to ContestDetailCustomItem.
 */
public class ContestDetailAdapter extends LazyRecyclerAdapter<Object, RecyclerView.ViewHolder> {
    /**
     * These view type codes are produced by getDataViewType and used by getItemLayoutId and
     * createViewHolder. LAYOUT_CONTENT_ITEM has no case of its own there, so it falls through to
     * the ranked-entry layout and to ViewHolder.
     */
    private static final int LAYOUT_MY_RESULT_ITEM = 2;
    private static final int LAYOUT_CONTENT_ITEM = 3;
    private static final int LAYOUT_CONTENT_DESCRIPTION = 4;
    private static final int LAYOUT_CONTEST_LIST_HEADER = 5;
    private static final int LAYOUT_CONTEST_EMPTY = 6;
    /**
     * Supplies the header, the description text, the points and the over flag. While it is null,
     * bindHeaderItem and bindItem bind nothing.
     */
    private Contest contest;
    /**
     * This starts as true, so the list passed to the constructor is expected to begin with the
     * description row. Every "expanded ? 1 : 0" index relies on the description, when shown, being
     * at data index 0.
     */
    private boolean expanded = true;
    /**
     * Counts the rows in data that are not ContestResult, other than the description row, i.e. the
     * custom rows placed between the description and the ranked results.
     */
    private int resultCount;
    /**
     * May be null. Both click handlers check for null and then do nothing.
     */
    private ContestItemListener listener;

    /**
     * data may be null or empty, which leaves resultCount at 0.
     */
    public ContestDetailAdapter(List<Object> data, Contest contest) {
        super(data);
        this.contest = contest;
        // Each non-ContestResult row but the description adds one. For example [description,
        // myResult, r1, r2] gives 1.
        if (data != null && data.size() > 0){
            for (int i = 0; i < data.size(); i++) {
                if ((data.get(i) instanceof ContestResult) || (data.get(i) instanceof ContestDetailCustomItem
                        && ((ContestDetailCustomItem) data.get(i)).getPosition() == R.layout.list_item_contest_description)){
                    continue;
                }
                resultCount++;
            }
        }
    }

    /**
     * Only rows bound after this call use the new listener, because bindResult and bindVideo
     * capture the listener in their click lambdas at bind time.
     */
    public void setListener(ContestItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
            case LAYOUT_MY_RESULT_ITEM:
                return R.layout.list_item_my_contest_result;
            case LAYOUT_CONTENT_DESCRIPTION:
                return R.layout.list_item_contest_description;
            case LAYOUT_CONTEST_LIST_HEADER:
                return R.layout.list_item_contest_list_header;
            case LAYOUT_CONTEST_EMPTY:
                return R.layout.list_item_contest_empty;
            default:
                return R.layout.list_item_contest_detail;
        }
    }

    /**
     * Inserts the user's entry directly after the description, or at the top when collapsed. If
     * the empty-state row sits in that slot it is removed first, and the decrement and increment
     * of resultCount cancel out: [desc, empty] with resultCount 1 becomes [desc, myResult] with
     * resultCount still 1. The slot is read with data.get, so a row must already exist at that
     * index.
     */
    public void addMyResult(ContestResult result) {
        if (data.get(expanded ? 1 : 0) instanceof ContestDetailCustomItem
                && ((ContestDetailCustomItem)data.get(expanded ? 1 : 0)).getPosition() == R.layout.list_item_contest_empty) {
            data.remove(expanded ? 1 : 0);
            resultCount--;
            notifyItemRemoved(expanded ? 1 : 0);
        }

        // The custom row's getPosition value holds a layout id, and getDataViewType uses that id
        // to choose the view type.
        ContestDetailCustomItem customItem = new ContestDetailCustomItem(R.layout.list_item_my_contest_result);
        customItem.setResult(result);
        data.add(expanded ? 1 : 0, customItem);
        resultCount++;
        notifyItemInserted(expanded ? 1 : 0);
    }

    /**
     * Writes percent into the video of the user's row only when the slot holds a my-result row;
     * otherwise nothing changes. After the full refresh, bindVideo redraws the bar and the
     * percentage text when the local status is LOCAL_STATUS_UPLOADING.
     */
    public void updateUploadProgress(int percent) {
        if (data.get(expanded ? 1 : 0) instanceof ContestDetailCustomItem
                && ((ContestDetailCustomItem)data.get(expanded ? 1 : 0)).getPosition() == R.layout.list_item_my_contest_result) {
            ((ContestDetailCustomItem)data.get(expanded ? 1 : 0)).getResult().getVideo().setPercent(percent);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the result of the user's row, under the same slot check. On rebind, bindItem picks
     * bindResult or bindVideo again from the new result's contest id.
     */
    public void updateMyResult(ContestResult result) {
        if (data.get(expanded ? 1 : 0) instanceof ContestDetailCustomItem
                && ((ContestDetailCustomItem)data.get(expanded ? 1 : 0)).getPosition() == R.layout.list_item_my_contest_result) {
            ((ContestDetailCustomItem)data.get(expanded ? 1 : 0)).setResult(result);
            notifyDataSetChanged();
        }
    }

    /**
     * Sets the local upload status code on the video of the user's row, under the same slot check.
     * bindVideo reads this code to choose the icon, color and text.
     */
    public void updateLocalStatus(int status) {
        if (data.get(expanded ? 1 : 0) instanceof ContestDetailCustomItem
                && ((ContestDetailCustomItem)data.get(expanded ? 1 : 0)).getPosition() == R.layout.list_item_my_contest_result) {
            ((ContestDetailCustomItem)data.get(expanded ? 1 : 0)).getResult().getVideo().setLocalStatus(status);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the number of data rows before the first ContestResult: the custom rows, plus one
     * for the description when it is shown. With the description, one my-result row and
     * resultCount 1, the offset is 2, so bindItem turns position 2 into rank 0.
     */
    public int getResultOffset() {
        return expanded ? resultCount + 1 : resultCount;
    }

    /**
     * Callers must call this only while the slot holds the user's row, because the row at that
     * index is removed without a type check and resultCount is lowered.
     */
    public void removeMyResult() {
        data.remove(expanded ? 1 : 0);
        resultCount--;
        notifyItemRemoved(expanded ? 1 : 0);

        // A list left with no rows besides the description gets the empty-state row, which is
        // counted like any other custom row.
        if (data.size() == (expanded ? 1 : 0)) {
            // For example, while expanded, [desc, myResult] becomes [desc]. Its size of 1 equals
            // the slot index 1, so the empty row goes in at index 1 and resultCount returns to 1.
            ContestDetailCustomItem contestDetailCustomItem = new ContestDetailCustomItem(R.layout.list_item_contest_empty);
            data.add(expanded ? 1 : 0, contestDetailCustomItem);
            resultCount++;
            notifyItemInserted(expanded ? 1 : 0);
        }
    }

    /**
     * Checks only ContestResult rows and overwrites each one whose id equals the given result's
     * id, refreshing the whole list after each match. Custom rows keep their places.
     */
    public void replaceResult(ContestResult result) {
        for (int i = 0; i < data.size(); i++) {
            if (!(data.get(i) instanceof ContestResult)) {
                continue;
            }

            if (((ContestResult)data.get(i)).getId() == result.getId()) {
                data.set(i, result);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getDataViewType(int position) {
        Object item = getItem(position);

        if (item instanceof ContestResult) {
            return LAYOUT_CONTENT_ITEM;
        }

        switch (((ContestDetailCustomItem) item).getPosition()) {
            case R.layout.list_item_my_contest_result:
                return LAYOUT_MY_RESULT_ITEM;
            case R.layout.list_item_contest_description:
                return LAYOUT_CONTENT_DESCRIPTION;
            case R.layout.list_item_contest_empty:
                return LAYOUT_CONTEST_EMPTY;
            default:
                return LAYOUT_CONTEST_LIST_HEADER;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        // Each type must get the holder class that bindItem casts to for that row. The description
        // and my-result rows rely on this.
        switch (viewType) {
            case LAYOUT_MY_RESULT_ITEM:
                return new MyContestResultViewHolder(itemView);
            case LAYOUT_CONTENT_DESCRIPTION:
                return new DescriptionViewHolder(itemView);
            case LAYOUT_CONTEST_LIST_HEADER:
                // static layout, nothing to bind
                return new RecyclerView.ViewHolder(itemView) {};
            // The empty-state row has nothing to bind either, and bindItem has no case for it.
            case LAYOUT_CONTEST_EMPTY:
                return new RecyclerView.ViewHolder(itemView) {};
            default:
                return new ViewHolder(itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View itemView, int viewType) {
        return new HeaderViewHolder(itemView);
    }

    @Override
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderItem(holder, position);
        if (contest == null) {
            return;
        }

        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        Context context = headerViewHolder.itemView.getContext();

        // An empty cover leaves imgCover untouched. Animated covers go through
        // loadImageWithListener, and all other covers go through loadImageUrl.
        if (!TextUtils.isEmpty(contest.getCover())) {
            if (ImageUtils.isAnimatedImage(contest.getCover())) {
                ImageUtils.loadImageWithListener(headerViewHolder.imgCover, contest.getCover(), true, null);
            } else {
                ImageUtils.loadImageUrl(headerViewHolder.imgCover, contest.getCover());
            }
        }


        SimpleDraweeView[] imgUsers = new SimpleDraweeView[] {
                headerViewHolder.imgUser1,
                headerViewHolder.imgUser2,
                headerViewHolder.imgUser3
        };

        // All three avatars are hidden first because the holder may be rebinding, and only the
        // first userCount are shown again. For example, 5 joined users show three avatars, 1 shows
        // only imgUser1, and 0 hides the whole avatar group.
        for (SimpleDraweeView imgUser : imgUsers) {
            imgUser.setVisibility(View.GONE);
        }

        int userCount = Math.min(3, contest.getJoinedUsers().size());
        headerViewHolder.lnlUserAvatar.setVisibility(userCount > 0 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < userCount; i++) {
            imgUsers[i].setVisibility(View.VISIBLE);
            ImageUtils.loadImageUrl(imgUsers[i], ((User) contest.getJoinedUsers().get(i)).getAvatar());
        }

        headerViewHolder.tvPoint.setText(NumberUtils.formatInteger(contest.getPoints()));
        if (!contest.isOver()) {
            // The day count is the diffIn result plus one, so a difference of 0 shows 1 and a
            // difference of 2 shows 3. The number is placed into contest_remain_days and rendered
            // as HTML.
            long endAt = TimeUtils.diffIn(new Date(), contest.getEndAt(), TimeUnit.DAYS) + 1;
            headerViewHolder.tvDaysRemain.setVisibility(View.VISIBLE);
            String daysRemain = String.format(context.getString(R.string.contest_remain_days), String.valueOf(endAt));
            headerViewHolder.tvDaysRemain.setText(TextHelper.fromHtml(daysRemain));
        } else {
            headerViewHolder.tvDaysRemain.setText(R.string.contest_is_over);
        }

        // A join count of zero shows only the "be the first" text. Any other count hides that text
        // and shows the label with the formatted count.
        if (contest.getJoinCount() == 0) {
            headerViewHolder.tvBeTheFirstJoined.setVisibility(View.VISIBLE);
            headerViewHolder.tvPeopleJoined.setVisibility(View.GONE);
            headerViewHolder.tvJoinedNumber.setVisibility(View.GONE);
        } else {
            headerViewHolder.tvBeTheFirstJoined.setVisibility(View.GONE);
            headerViewHolder.tvPeopleJoined.setVisibility(View.VISIBLE);
            headerViewHolder.tvJoinedNumber.setVisibility(View.VISIBLE);
            headerViewHolder.tvJoinedNumber.setText(NumberUtils.formatInteger(contest.getJoinCount()));
        }

        // Each bind sets a new click listener, replacing the one from any earlier bind of this
        // holder.
        headerViewHolder.lnlContestRuleAndReward.setOnClickListener(v -> toggleExpand(headerViewHolder, v));
    }

    /**
     * Expanding turns the arrow to 0 degrees and inserts the description at data index 0.
     * Collapsing turns it to 180 degrees and removes index 0, which assumes the description is
     * there whenever expanded is true. Both the list change and the flag flip happen before the
     * notify call, so any rebind it triggers sees matching state.
     */
    private void toggleExpand(HeaderViewHolder holder, View view) {
        if (!expanded) {
            holder.imgExpand.animate().rotation(0).start();
            ContestDetailCustomItem contestDetailCustomItem = new ContestDetailCustomItem(R.layout.list_item_contest_description);
            data.add(0, contestDetailCustomItem);
            expanded = !expanded;
            notifyItemInserted(1);
        } else {
            holder.imgExpand.animate().rotation(180).start();
            data.remove(0);
            expanded = !expanded;
            notifyItemRemoved(1);
        }

    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        if (this.contest == null) {
            return;
        }

        if (item instanceof ContestResult) {
            ContestResult result = (ContestResult) item;
            ((ViewHolder) holder).bind(result, contest.isOver(), position - getResultOffset());

            return;
        }

        if (item instanceof ContestDetailCustomItem) {
            ContestDetailCustomItem customItem = (ContestDetailCustomItem) item;

            // For the user's row, a result whose contest id is above 0 goes to bindResult; any
            // other result shows its video's local upload state through bindVideo. Description
            // rows bind the contest text. Other custom layouts have no case, so nothing is bound
            // for them.
            switch (customItem.getPosition()) {
                case R.layout.list_item_my_contest_result:
                    MyContestResultViewHolder myContestResultViewHolder = (MyContestResultViewHolder) holder;

                    if (customItem.getResult().getContestId() > 0) {
                        myContestResultViewHolder.bindResult(customItem.getResult(), listener, contest);
                    } else {
                        myContestResultViewHolder.bindVideo(customItem.getResult().getVideo(), listener);
                    }
                    break;
                case R.layout.list_item_contest_description:
                    DescriptionViewHolder descriptionViewHolder = (DescriptionViewHolder) holder;
                    descriptionViewHolder.bind(contest);
                    break;
            }
        }
    }

    /**
     * Indexes data directly, so position must be a data index. Returns true only for ranked
     * ContestResult rows.
     */
    public boolean isResultAt(int position) {
        return data.get(position) instanceof ContestResult;
    }

    /**
     * Holds one ranked entry: avatar, name, vote count with a heart icon, thumbnail, and, once the
     * contest is over, a prize icon or an order number.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contestDetailItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.contestDetailItem_tvName)
        TextView tvName;
        @BindView(R.id.contestDetailItem_tvVotedNumber)
        TextView tvVotedNumber;
        @BindView(R.id.contestDetailItem_imgAvatar)
        SimpleDraweeView imgAvatar;
        @BindView(R.id.contestDetailItem_imgPrice)
        ImageView imgPrice;
        @BindView(R.id.contestDetailItem_tvOrder)
        TextView tvOrder;
        @BindView(R.id.contestDetailItem_lnlOrder)
        ViewGroup lnlOrder;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }


        /**
         * The thumbnail is the video's thumb when a video exists and the photo otherwise. The
         * heart icon is red when isVoted is true.
         */
        public void bind(ContestResult result, boolean over, int position) {
            ImageUtils.loadImageUrl(imgAvatar, result.getUser().getAvatar());
            tvName.setText(result.getUser().getFullName());
            tvVotedNumber.setText(NumberUtils.formatInteger(result.getVoteCount()));
            ImageUtils.loadImageUrl(imgThumb, result.getVideo() != null ? result.getVideo().getThumb() : result.getPhoto());
            tvVotedNumber.setCompoundDrawablesWithIntrinsicBounds(result.isVoted() ? R.drawable.ic_heart_red : R.drawable.ic_heart,0,0,0);

            // Once the contest is over, both rank views start out INVISIBLE, so they keep their
            // space. Ranks 0, 1 and 2 show the first, second and third prize icons. Ranks 3 to 98
            // show rank + 1 (rank 3 shows 4, rank 98 shows 99). Negative ranks and ranks of 99 or
            // more show neither. Before the end, both views are GONE.
            if (over) {
                this.imgPrice.setVisibility(View.INVISIBLE);
                this.lnlOrder.setVisibility(View.INVISIBLE);

                if (position > 2 && position < 99) {
                    this.lnlOrder.setVisibility(View.VISIBLE);
                    tvOrder.setText(String.valueOf(position + 1));
                } else {
                    switch (position) {
                        default:
                            break;
                        case 0:
                            this.imgPrice.setVisibility(View.VISIBLE);
                            this.imgPrice.setImageResource(R.drawable.ic_first_prize);
                            break;
                        case 1:
                            this.imgPrice.setVisibility(View.VISIBLE);
                            this.imgPrice.setImageResource(R.drawable.ic_second_prize);
                            break;
                        case 2:
                            this.imgPrice.setVisibility(View.VISIBLE);
                            this.imgPrice.setImageResource(R.drawable.ic_three_prize);
                            break;
                    }
                }
            } else {
                this.imgPrice.setVisibility(View.GONE);
                this.lnlOrder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the user's own entry, drawn either from a server result through bindResult or from a
     * local upload through bindVideo. The two methods show different groups of the same views.
     */
    static class MyContestResultViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.myContestResultItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.myContestResultItem_lnlStatus)
        ViewGroup lnlStatus;
        @BindView(R.id.myContestResultItem_lnlVotedStatus)
        ViewGroup lnlVotedStatus;
        @BindView(R.id.myContestResultItem_tvAddedPoint)
        TextView tvAddedPoint;
        @BindView(R.id.myContestResultItem_tvStatus)
        TextView tvStatus;
        @BindView(R.id.myContestResultItem_imgStatus)
        ImageView imgStatus;
        @BindView(R.id.myContestResultItem_tvRejected)
        TextView tvRejected;
        @BindView(R.id.myContestResultItem_tvCurrentPos)
        TextView tvCurrentPos;
        @BindView(R.id.myContestResultItem_tvVote)
        TextView tvVote;
        @BindView(R.id.myContestResultItem_lnlUploadStatus)
        ViewGroup lnlUploadStatus;
        @BindView(R.id.myContestResultItem_tvUploadStatus)
        TextView tvUploadStatus;
        @BindView(R.id.myContestResultItem_progressBar)
        ProgressBar progressBar;
        @BindView(R.id.myContestResultItem_imgEdit)
        ImageView imgEdit;
        @BindView(R.id.myContestResultItem_imgShare)
        ImageView imgShare;

        public MyContestResultViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Forwards the result to onResultClicked. Without a listener, the tap is ignored.
         */
        private static void onShareClicked(ContestItemListener listener, ContestResult result, View view) {
            if (listener != null) {
                listener.onResultClicked(result);
            }
        }

        /**
         * A video thumb is loaded from a local file unless the video is marked as an external
         * cover link, in which case it is loaded as a URL. Without a video, the photo URL is used.
         */
        public void bindResult(ContestResult result, ContestItemListener listener, Contest contest) {

            Context context = itemView.getContext();

            if (result.getVideo() != null) {
                if (!result.getVideo().isExternalCoverLink()) {
                    ImageUtils.loadFileImage(imgThumb, new File(result.getVideo().getThumb()));
                } else {
                    ImageUtils.loadImageUrl(imgThumb, result.getVideo().getThumb());
                }
            } else {
                ImageUtils.loadImageUrl(imgThumb, result.getPhoto());
            }

            // The status views are reset before the switch so that a recycled holder does not keep
            // the previous row's status. A null or unlisted status leaves them all hidden.
            tvRejected.setVisibility(View.INVISIBLE);
            lnlStatus.setVisibility(View.INVISIBLE);
            lnlVotedStatus.setVisibility(View.INVISIBLE);
            lnlUploadStatus.setVisibility(View.GONE);

            // The lambda captures the listener and result passed to this bind.
            imgShare.setOnClickListener(v -> onShareClicked(listener, result, v));

            if (result.getStatus() != null) {
                switch (result.getStatus()) {
                    default:
                        break;
                    // An accepted entry shows the contest's points with a leading "+" and the
                    // compact vote count. It also shows the rank from getTop when that is above 0,
                    // and the not-rated text otherwise.
                    case ACCEPTED:
                        tvAddedPoint.setText("+" + NumberUtils.formatInteger(contest.getPoints()));
                        lnlStatus.setVisibility(View.INVISIBLE);
                        lnlVotedStatus.setVisibility(View.VISIBLE);
                        String votedFormat = String.format(context.getString(R.string.your_vote_count_format), NumberUtils.formatCompact(result.getVoteCount()));
                        tvVote.setText(TextHelper.fromHtml(votedFormat));
                        if (result.getTop() > 0) {
                            String rating = String.format(context.getString(R.string.your_rating), String.valueOf(result.getTop()));
                            tvCurrentPos.setText(rating);
                        } else {
                            tvCurrentPos.setText(R.string.not_rating_yet);
                        }
                        break;
                    // Pending and processing entries share one display in the pending color.
                    case PENDING:
                    case PROCESSING:
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                        imgStatus.setImageResource(R.drawable.ic_pending_status);
                        lnlStatus.setVisibility(View.VISIBLE);
                        tvStatus.setText(R.string.pending_upload_video);
                        break;

                    // A rejected entry shows the server's note as the status text in the rejected
                    // color, together with the rejected label.
                    case REJECTED:
                        tvStatus.setText(result.getNote());
                        imgStatus.setImageResource(R.drawable.ic_delete_status);
                        tvStatus.setTextColor(ContextCompat.getColor(context, R.color.rejected));
                        tvRejected.setVisibility(View.VISIBLE);
                        lnlStatus.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        /**
         * The local status code for which bindVideo shows the progress bar and the percentage.
         */
        public static final int LOCAL_STATUS_UPLOADING = 5;



        /**
         * Forwards the local video to onVideoClicked. Without a listener, the tap is ignored.
         */
        private static void onEditClicked(ContestItemListener listener, UploadVideo video, View view) {
            if (listener != null) {
                listener.onVideoClicked(video);
            }
        }

        /**
         * The thumb follows the same rule as in bindResult: a URL for an external cover link and a
         * local file otherwise. The row switches to upload mode: the upload group is shown, and
         * the result groups and the progress bar are hidden.
         */
        public void bindVideo(UploadVideo video, ContestItemListener listener) {

            Context context = itemView.getContext();

            if (video.isExternalCoverLink()) {
                ImageUtils.loadImageUrl(imgThumb, video.getThumb());
            } else {
                ImageUtils.loadFileImage(imgThumb, new File(video.getThumb()));
            }

            // The edit handler is set on every bind, but the icon becomes visible only for codes
            // 3, 6 and 9.
            imgEdit.setVisibility(View.GONE);
            imgEdit.setOnClickListener(v -> onEditClicked(listener, video, v));

            lnlUploadStatus.setVisibility(View.VISIBLE);
            lnlVotedStatus.setVisibility(View.GONE);
            lnlStatus.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            // local upload states of the video
            switch (video.getLocalStatus()) {
                default:
                    break;
                // Codes 3, 6 and 9 fall through to one error display that also shows the edit
                // icon.
                case 3:

                case 6:

                case 9:
                    imgEdit.setVisibility(View.VISIBLE);
                    tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_delete_status, 0, 0, 0);
                    tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.rejected));
                    tvUploadStatus.setText(R.string.upload_error);
                    break;

                // For example, a percent of 40 sets the bar to 40 and shows the uploading text
                // followed by " 40%".
                case LOCAL_STATUS_UPLOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(video.getPercent());
                    tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                    tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                    tvUploadStatus.setText(context.getString(R.string.uploading) + " " + video.getPercent() + "%");
                    break;

                // Codes 7, 1, 4, 2 and 8 each show the pending icon and color with their own text.
                case 7:
                    tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                    tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                    tvUploadStatus.setText(R.string.submit_pending);
                    break;

                case 1:
                    tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                    tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                    tvUploadStatus.setText(R.string.process_pending);
                    break;

                case 4:
                    tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                    tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                    tvUploadStatus.setText(R.string.upload_pending);
                    break;

                case 2:
                    tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                    tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                    tvUploadStatus.setText(R.string.processing);
                    break;

                case 8:
                    tvUploadStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pending_status, 0, 0, 0);
                    tvUploadStatus.setTextColor(ContextCompat.getColor(context, R.color.pending));
                    tvUploadStatus.setText(R.string.submitting);
                    break;
            }
        }
    }

    /**
     * Holds the header views. They are filled through its ViewBinding class and read by
     * bindHeaderItem and toggleExpand.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contestDetailHeaderView_imgCover)
        SimpleDraweeView imgCover;
        @BindView(R.id.contestDetailHeaderView_lnlUserAvatar)
        ViewGroup lnlUserAvatar;
        @BindView(R.id.contestDetailHeaderView_imgUser1)
        SimpleDraweeView imgUser1;
        @BindView(R.id.contestDetailHeaderView_imgUser2)
        SimpleDraweeView imgUser2;
        @BindView(R.id.contestDetailHeaderView_imgUser3)
        SimpleDraweeView imgUser3;
        @BindView(R.id.contestDetailHeaderView_tvDaysRemain)
        TextView tvDaysRemain;
        @BindView(R.id.contestDetailHeaderView_tvPoint)
        TextView tvPoint;
        @BindView(R.id.contestDetailHeaderView_tvJoinedNumber)
        TextView tvJoinedNumber;
        @BindView(R.id.contestDetailHeaderView_imgExpand)
        ImageView imgExpand;
        @BindView(R.id.contestDetailHeaderView_lnlContestRuleAndReward)
        ViewGroup lnlContestRuleAndReward;
        @BindView(R.id.contestDetailHeaderView_tvBeTheFirstJoined)
        TextView tvBeTheFirstJoined;
        @BindView(R.id.contestDetailHeaderView_tvPeopleJoined)
        TextView tvPeopleJoined;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The row's root view is itself the TextView. LinkMovementMethod makes links in the HTML
     * content respond to taps.
     */
    private static class DescriptionViewHolder extends RecyclerView.ViewHolder {

        TextView tvContent;

        public DescriptionViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            tvContent = (TextView) itemView;
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * A null contest or empty content returns early and leaves the earlier text in place.
         * Every CR, LF or CRLF is removed before the content goes into html_format, so "a", a line
         * break and then "b" become "ab".
         */
        public void bind(Contest contest) {
            if (contest == null || TextUtils.isEmpty(contest.getContent())) {
                return;
            }

            String stringContent = contest.getContent().replaceAll("(\r\n|\n|\r)","");
            tvContent.setText(TextHelper.fromHtml(String.format(itemView.getContext().getString(R.string.html_format), stringContent)));
        }
    }

    /**
     * onVideoClicked is fired from the edit icon on a local upload row, and onResultClicked from
     * the share icon on a server result row.
     */
    public interface ContestItemListener {
        void onVideoClicked(UploadVideo video);

        void onResultClicked(ContestResult myContestResult);
    }
}
