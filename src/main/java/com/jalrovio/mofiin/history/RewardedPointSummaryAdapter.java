/*
 * Renders one summary row per point category. The base adapter asks for the row layout, builds a
 * ViewHolder from each row view and calls bindItem to show the category title and its point total.
 */
package com.jalrovio.mofiin.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;

import java.util.List;

public class RewardedPointSummaryAdapter extends LazyRecyclerAdapter<RewardedPointSummaryItem, RewardedPointSummaryAdapter.ViewHolder> {


    public RewardedPointSummaryAdapter(List<RewardedPointSummaryItem> items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_rewarded_point_summary;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(RewardedPointSummaryItem item, ViewHolder holder, int position) {
        holder.tvTitle.setText(item.getTitle());
        // %.2f always shows two decimals, so 12.5 becomes "12.50". It uses the default locale, so
        // the decimal separator may be a comma. A null points value prints as "null".
        String pointText=String.format("%.2f", item.getPoints());
        holder.tvPoint.setText(pointText);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rewardedPointSummaryItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.rewardedPointSummaryItem_tvPoint)
        TextView tvPoint;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills both text views through the generated binding class before
            // bindItem uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
