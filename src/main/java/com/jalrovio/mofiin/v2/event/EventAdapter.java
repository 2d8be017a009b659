/*
 * RecyclerView adapter for the user's lucky codes, built on PlaceholderRecyclerAdapter, which
 * supplies a placeholder layout and a normal row layout. Each row's ViewHolder shows the code, its
 * 1-based position, description, inserted date and an expired or waiting status. containsCode lets
 * callers check whether a code number is already in the list.
 */
package com.jalrovio.mofiin.v2.event;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.base.PlaceholderRecyclerAdapter;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.List;

public class EventAdapter extends PlaceholderRecyclerAdapter<LuckyCode> {
    EventAdapter(List<LuckyCode> items) {
        super(items);
    }

    @Override
    protected int getLayoutId() {
        // Layout used for placeholder rows, kept apart from the real rows below.
        return R.layout.list_item_event_placeholder;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every real item uses the same row layout whatever viewType is.
        return R.layout.list_item_event;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(LuckyCode item, RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createViewHolder is the only place holders are built.
        ViewHolder vh = (ViewHolder) holder;
        vh.bindData(item, position);
    }

    boolean containsCode(LuckyCode code) {
        // Linear scan by code number only, so two LuckyCode objects with the same number count as
        // present; the items' numbers must not be null.
        for (int i=0; i<getDataSize(); i++) {
            LuckyCode item = data.get(i);
            if (item.getNumber().equals(code.getNumber())) {
                return true;
            }
        }
        return false;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.eventItem_tvCode)
        TextView tvCode;

        @BindView(R.id.eventItem_tvDate)
        TextView tvDate;

        @BindView(R.id.eventItem_tvIndex)
        TextView tvIndex;

        @BindView(R.id.eventItem_tvMessage)
        TextView tvMessage;
        
        @BindView(R.id.eventItem_tvStatus)
        TextView tvStatus;
        
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bindData(LuckyCode item, int position) {
            tvCode.setText(item.getNumber());
            // Positions are 0-based, so the first row shows "1".
            tvIndex.setText(String.valueOf(position + 1));
            tvMessage.setText(item.getDescription());

            // The date is formatted as day/month/year after a fixed prefix.
            String date = "Ngày " + TimeUtils.formatDate(item.getInsertedAt(), "dd/MM/yyyy");
            tvDate.setText(date);

            // Expired codes get the expired status and colour; every other code shows as waiting
            // with the normal colour, set on each bind because recycled rows keep old colours.
            if (item.isExpired()) {
                tvStatus.setText(R.string.expired);
                tvCode.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.event_expired_code_color));
            } else {
                tvStatus.setText(R.string.waiting);
                tvCode.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.event_normal_code_color));
            }
        }
    }
}
