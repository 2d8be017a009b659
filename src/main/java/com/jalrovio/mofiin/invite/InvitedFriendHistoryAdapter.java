/*
 * Renders each invited-friend history entry as a row with the friend's name, avatar and a status
 * line. The base adapter gets the layout and a holder through getItemLayoutId and
 * createViewHolder. It then calls bindItem, which casts the item and holder and hands off to
 * bindHistory. The status line shows earned points for approved entries and a localized status
 * word for the others, each in its own color.
 */
package com.jalrovio.mofiin.invite;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistory;
import com.jalrovio.mofiin.api.viewmodel.defination.InvitedFriendHistoryStatus;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

import java.util.List;

/**
 * Adapter displaying the history of invited friends
 */

public class InvitedFriendHistoryAdapter extends LazyRecyclerAdapter {
    /**
     * Data items must be InvitedFriendHistory objects, since bindItem casts each one.
     */
    public InvitedFriendHistoryAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_invited_friend_history;
    }

    /**
     * Every view type gets the same holder, matching the single layout returned above.
     */
    public ViewHolder newViewHolder(View root, int viewType) {
        return new ViewHolder(root);
    }

    public void bindHistory(InvitedFriendHistory history, ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        holder.tvUsername.setText(history.getName());
        ImageUtils.loadImageUrl(holder.imgAvatar, history.getAvatar());
        InvitedFriendHistoryStatus status = history.getStatus();

        // With no status, the point line is left untouched, so a recycled row can keep the text
        // and color of the item it showed before.
        if (status != null) {
            switch (status) {
                case APPROVED:
                    holder.tvAddedPoint.setTextColor(ContextCompat.getColor(context, R.color.received));
                    // Approved entries show the points earned, formatted compactly by NumberUtils
                    // and prefixed with a plus sign.
                    holder.tvAddedPoint.setText( "+" + NumberUtils.formatCompact(history.getPoint()));
                    break;
                case PENDING:
                    holder.tvAddedPoint.setTextColor(ContextCompat.getColor(context, R.color.pending));
                    // The enum constant's name is used as the key for the localized label.
                    holder.tvAddedPoint.setText(TextHelper.getLocalizedString(history.getStatus().toString()));
                    break;
                // Every status other than APPROVED and PENDING lands here, so any further status
                // value is shown in the rejected color.
                default:
                    holder.tvAddedPoint.setTextColor(ContextCompat.getColor(context, R.color.rejected));
                    holder.tvAddedPoint.setText(TextHelper.getLocalizedString(history.getStatus().toString()));
                    break;
            }
        }
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder h, int position) {
        InvitedFriendHistory history = (InvitedFriendHistory) item;
        // The cast holds because createViewHolder returns this adapter's ViewHolder for every row.
        ViewHolder holder = (ViewHolder)h;
        bindHistory(history, holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View root, int viewType) {
        return newViewHolder(root, viewType);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields. They are package-visible because the
     * binding class in this package writes them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.invitedFriendItemHistory_imgAvatar)
        SimpleDraweeView imgAvatar;
        @BindView(R.id.invitedFriendItemHistory_tvUsername)
        TextView tvUsername;
        @BindView(R.id.invitedFriendItemHistory_tvAddedPoint)
        TextView tvAddedPoint;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
