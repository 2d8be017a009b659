/*
 * Renders rewarded point history entries as rows of the lazy list. The base adapter asks for the
 * row layout, builds a ViewHolder from each row view and calls bindItem, which fills the row with
 * the entry's name and coin value.
 */
package com.jalrovio.mofiin.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.RewardedPointHistory;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;

import java.util.List;

public class RewardedPointHistoryAdapter extends LazyRecyclerAdapter<RewardedPointHistory, RewardedPointHistoryAdapter.ViewHolder> {

    public RewardedPointHistoryAdapter(List<RewardedPointHistory> items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_rewarded_point_history;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RewardedPointHistory item, ViewHolder holder, int position) {
        holder.tvTitle.setText(item.getName());
        // String.valueOf gives the plain text of the coin value, with no grouping or decimal
        // formatting.
        holder.tvPoint.setText(String.valueOf(item.getCoin()));

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rewardedPointHistoryItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.rewardedPointHistoryItem_tvPoint)
        TextView tvPoint;
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills tvTitle and tvPoint through the generated binding class, so
            // they are set before bindItem uses them.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
