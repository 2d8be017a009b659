/*
 * One row layout is plugged into LazyRecyclerAdapter, and covers are loaded through ImageUtils,
 * with a listener-based load for animated images and a plain URL load otherwise.
 */
package com.jalrovio.mofiin.contest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Contest;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

/**
 * Contest list rows: cover, title, points and a joined mark. Only the first animated cover bound
 * after resetAnimateCover starts playing by itself; the list screen starts and stops the others
 * while scrolling.
 */
public class ContestsAdapter extends LazyRecyclerAdapter<Contest, ContestsAdapter.ViewHolder> {
    /**
     * True once an animated cover has been bound with auto-play since the last resetAnimateCover;
     * rebinding that row later passes false.
     */
    private boolean coverAnimated;

    public ContestsAdapter(List<Contest> data) {
        super(data);
    }

    public void resetAnimateCover() {
        coverAnimated = false;
    }

    /**
     * Marks every row of the given contest as joined.
     */
    public void markContestJoined(int contestId) {
        // All rows are scanned, so duplicate entries of one contest are all marked, then the whole
        // list is redrawn.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == contestId) {
                data.get(i).setJoined(true);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_contest;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(Contest contest, ViewHolder holder, int position) {
        if (ImageUtils.isAnimatedImage(contest.getCover())) {
            // The third argument is !coverAnimated, so the first animated cover passes true and
            // every later one false; no listener is given.
            ImageUtils.loadImageWithListener(holder.imgCover, contest.getCover(), !coverAnimated, null);
            coverAnimated = true;
        } else {
            ImageUtils.loadImageUrl(holder.imgCover, contest.getCover());
        }
        holder.tvTitle.setText(contest.getTitle());
        // Points go through NumberUtils.formatInteger before display.
        holder.tvPoint.setText(NumberUtils.formatInteger(contest.getPoints()));
        // Both states are set because holders are recycled; GONE collapses the mark on rows not
        // joined.
        holder.tvJoined.setVisibility(contest.isJoined() ? View.VISIBLE : View.GONE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgCover;
        TextView tvTitle;
        TextView tvPoint;
        TextView tvJoined;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.contestItem_imgCover);
            tvTitle = itemView.findViewById(R.id.contestItem_tvTitle);
            tvPoint = itemView.findViewById(R.id.contestItem_tvPoint);
            tvJoined = itemView.findViewById(R.id.contestItem_tvJoined);
        }
    }
}
