/*
 * Renders leader board entries as rows showing each user's full name, avatar and formatted invite
 * count. The base adapter builds holders through createViewHolder and binds rows through bindItem,
 * which casts the item and holder and hands off to bindBoard.
 */
package com.jalrovio.mofiin.invite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.LeaderBoard;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

/**
 * Adapter displaying the leader board of invited friend counts
 */

public class LeaderBoardInvitedAdapter extends LazyRecyclerAdapter {
    /**
     * Items must be LeaderBoard objects, since bindItem casts each one.
     */
    public LeaderBoardInvitedAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_invited_leader_board;
    }

    public ViewHolder newViewHolder(View root, int viewType) {
        return new ViewHolder(root);
    }

    /**
     * All three views are set on every bind, so recycled rows carry nothing over. getUser is
     * dereferenced twice, so it must return a user for each entry.
     */
    public void bindBoard(LeaderBoard leaderBoard, ViewHolder holder, int position) {
        holder.tvUsername.setText(leaderBoard.getUser().getFullName());
        // The invite count uses NumberUtils.formatInteger, unlike the compact form the history
        // list uses for points.
        holder.tvInvitedCount.setText(NumberUtils.formatInteger(leaderBoard.getRefCount()));
        ImageUtils.loadImageUrl(holder.imgAvatar, leaderBoard.getUser().getAvatar());
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder h, int position) {
        LeaderBoard leaderBoard = (LeaderBoard) item;
        // The cast holds because createViewHolder returns this adapter's ViewHolder for every row.
        ViewHolder holder = (ViewHolder)h;
        bindBoard(leaderBoard, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View root, int viewType) {
        return newViewHolder(root, viewType);
    }

    /**
     * ButterKnife.bind in the constructor fills these package-visible fields, which the binding
     * class writes directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invitedLeaderBoardItem_imgAvatar)
        SimpleDraweeView imgAvatar;
        @BindView(R.id.invitedLeaderBoardItem_tvUsername)
        TextView tvUsername;
        @BindView(R.id.invitedLeaderBoardItem_tvInvitedCount)
        TextView tvInvitedCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
