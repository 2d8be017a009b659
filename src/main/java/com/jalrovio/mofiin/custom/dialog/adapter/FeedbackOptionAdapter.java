/*
 * Adapts a list of Answer items to rows of list_item_feedback_option and relies on
 * HeaderFooterRecyclerAdapter for the list itself. The two setters only forward to its replaceData
 * and setOnItemSelectedListener. This class supplies the layout id, the holder and the label
 * binding.
 */
package com.jalrovio.mofiin.custom.dialog.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Answer;
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;

import java.util.List;

/**
 * One row per feedback answer, showing its label. A tap reports the row, its position and the
 * answer to the click listener.
 */
public class FeedbackOptionAdapter extends HeaderFooterRecyclerAdapter<Answer, FeedbackOptionAdapter.ViewHolder> {

    public FeedbackOptionAdapter(List<Answer> options) {
        super(options);
    }

    public void setOnItemClickListener(OnItemSelectedListener<Answer> listener) {
        setOnItemSelectedListener(listener);
    }

    public void setData(List<Answer> options) {
        replaceData(options);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_feedback_option;
    }

    @Override
    public void bindItem(Answer item, ViewHolder holder, int position) {
        // Each row shows only the answer's label; the position is not used.
        holder.tvLabel.setText(item.getLabel());
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvLabel;

        ViewHolder(View itemView) {
            super(itemView);
            // The label view is looked up once per holder and reused on every bind.
            tvLabel = itemView.findViewById(R.id.feedbackOptionItem_tvLabel);
        }
    }
}
