/*
 * Renders exchange-product history rows on top of FeedbackInlineRecyclerView, letting the base
 * class claim layouts, holders and binding first and handling only what it leaves. For history
 * rows it fills image, name, localized status with a colour chosen by status, date and note. It
 * shows the expand arrow except for ONLINE delivery, matching ExchangeProductHistoryFragment,
 * which opens details only for OFFLINE items.
 */
package com.jalrovio.mofiin.history;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.api.viewmodel.defination.DeliveryMethod;
import com.jalrovio.mofiin.base.FeedbackInlineRecyclerView;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.List;

public class ExchangeProductHistoryAdapter extends FeedbackInlineRecyclerView<ExchangeProductHistory> {
    public ExchangeProductHistoryAdapter(List<ExchangeProductHistory> data, String tag) {
        super(data, tag);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // A positive ID from the base means it owns this view type; zero or below falls through to
        // the history row layout.
        int layoutId = super.getItemLayoutId(viewType);
        if (layoutId > 0)
            return layoutId;

        return R.layout.list_item_exchange_product_history;
    }

    @Override
    public void bindItem(final ExchangeProductHistory item, RecyclerView.ViewHolder holder, final int position) {
        super.bindItem(item, holder, position);
        // Holders made by the base class are of other types and skip the history fields.
        if(holder instanceof ViewHolder) {
            final Context context = holder.itemView.getContext();

            final ViewHolder viewHolder = (ViewHolder) holder;

            // getProduct() is read without a null check here and below, so each item needs a
            // product.
            ImageUtils.loadImageUrl(viewHolder.imgIcon, item.getProduct().getBanner());

            viewHolder.tvName.setText(item.getProduct().getName());

            // With no status the status text is left untouched, while the colour below still falls
            // back to received.
            if (item.getStatus() != null)
                viewHolder.tvStatus.setText(String.format(context.getString(R.string.status_format), TextHelper.getLocalizedString(item.getStatus().toString())));

            viewHolder.tvTime.setText(TimeUtils.formatDate(item.getCreatedAt(), context.getString(R.string.date_format)));
            viewHolder.tvNote.setText(item.getNote());

            // Colour starts as received. PENDING or PROCESSING switch it to pending, REJECTED
            // switches it to rejected, any other status keeps received, and a null status skips
            // the switch.
            int statusColor = ContextCompat.getColor(context, R.color.received);
            if (item.getStatus() != null) switch (item.getStatus()) {
                case PENDING:
                case PROCESSING:
                    statusColor = ContextCompat.getColor(context, R.color.pending);
                    break;
                case REJECTED:
                    statusColor = ContextCompat.getColor(context, R.color.rejected);
                    break;
                default:
                    statusColor = ContextCompat.getColor(context, R.color.received);
                    break;
            }

            viewHolder.tvStatus.setTextColor(statusColor);

            // INVISIBLE, not GONE, keeps the arrow's space, so ONLINE rows keep the same layout as
            // the others.
            viewHolder.imgExpand.setVisibility(item.getProduct().getDeliveryMethod() == DeliveryMethod.ONLINE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int type) {
        RecyclerView.ViewHolder viewHolder = super.createViewHolder(itemView, type);
        // A non-null holder from the base means the type is the base's own; otherwise a history
        // ViewHolder wraps the row.
        if (viewHolder != null)
            return viewHolder;

        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exchangeProductHistoryItem_imgIcon)
        SimpleDraweeView imgIcon;
        @BindView(R.id.exchangeProductHistoryItem_tvName)
        TextView tvName;
        @BindView(R.id.exchangeProductHistoryItem_tvStatus)
        TextView tvStatus;
        @BindView(R.id.exchangeProductHistoryItem_tvTime)
        TextView tvTime;
        @BindView(R.id.exchangeProductHistoryItem_tvNote)
        TextView tvNote;
        @BindView(R.id.exchangeProductHistoryItem_imgExpand)
        ImageView imgExpand;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
