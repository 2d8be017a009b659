/*
 * Shows a list of delivery addresses, each row with a radio button, under an add-more header, and
 * hands taps to an OnAddressActionListener. bindItem fills each row from its DeliveryAddress and
 * checks the row whose position equals selectedPosition. setSelectedPosition changes that value
 * and rebinds all rows. A tap on a row's dot reports its position, and a tap on the header asks
 * for a new address; with no listener set, both are ignored.
 */
package com.jalrovio.mofiin.order;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.DeliveryAddress;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;

import java.util.List;

public class OrderAddressAdapter extends LazyRecyclerAdapter<DeliveryAddress, RecyclerView.ViewHolder> {
    private OnAddressActionListener listener;
    /**
     * -1 means no row is checked; each row compares its bind position to this value.
     */
    private Integer selectedPosition = -1;

    public OrderAddressAdapter(List<DeliveryAddress> items) {
        super(items);
    }

    /**
     * The clicked view is unused; only the position reaches the listener.
     */
    private void onDotClick(int position, View view) {
        if (listener != null) {
            listener.onAddressSelected(position);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_order_address;
    }

    @Override
    public void bindItem(DeliveryAddress data, RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            vh.rdAddress.setChecked(selectedPosition == position);
            // The click handler reports the position the row was bound at.
            vh.imgDot.setOnClickListener(v -> onDotClick(position, v));
            vh.tvAddress.setText(data.getFullAddress());
            // When a company name is present, the row shows it through the default address format
            // instead of the contact name.
            if (TextUtils.isEmpty(data.getCompanyName())) {
                vh.tvName.setText(data.getName());
            } else {
                vh.tvName.setText(String.format(context.getString(R.string.default_address_format), data.getCompanyName()));
            }
            if (TextUtils.isEmpty(data.getPhone())) {
                vh.tvPhoneNumber.setVisibility(View.GONE);
            } else {
                vh.tvPhoneNumber.setText(data.getPhone());
                vh.tvPhoneNumber.setVisibility(View.VISIBLE);
            }
            // The dot turns invisible but keeps its space when name or phone is missing, so such
            // an address cannot be picked from its dot.
            vh.imgDot.setVisibility(TextUtils.isEmpty(data.getName()) || TextUtils.isEmpty(data.getPhone())
                    ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setOnAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * notifyDataSetChanged lets both the previously checked row and the new one refresh their
     * radio state.
     */
    public void setSelectedPosition(int selectedIndex) {
        this.selectedPosition = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.orderAddressItem_rdAddress)
        AppCompatRadioButton rdAddress;
        @BindView(R.id.orderAddressItem_imgDot)
        ImageView imgDot;
        @BindView(R.id.orderAddressItem_tvName)
        TextView tvName;
        @BindView(R.id.orderAddressItem_tvPhoneNumber)
        TextView tvPhoneNumber;
        @BindView(R.id.orderAddressItem_tvAddress)
        TextView tvAddress;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderItem(holder, position);
        HeaderViewHolder vh = (HeaderViewHolder) holder;
        // The divider under the header shows only when there is at least one address.
        vh.vwDivider.setVisibility(getDataSize() == 0 ? View.GONE : View.VISIBLE);
        vh.itemView.setOnClickListener(this::onHeaderClick);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(View view, int viewType) {
        return new HeaderViewHolder(view);
    }

    private void onHeaderClick(View view) {
        if (listener != null) {
            listener.onAddMoreClick();
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.addressAddMoreView_vwDivider)
        View vwDivider;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAddressActionListener {
        void onAddMoreClick();
        void onAddressSelected(int selectedIndex);
    }
}
