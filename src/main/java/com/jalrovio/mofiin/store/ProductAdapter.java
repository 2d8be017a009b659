/*
 * Renders ProductGroup lists in an AnimatedExpandableListView. Each group becomes a header row
 * showing its name, and each product a child row with name, price, points, banner image and an
 * optional label badge. Rows are reused through convertView, with their holder kept in the view
 * tag. A child click reaches ItemClickListener through a listener on the row's root view, because
 * the list's own child selection is switched off. setGroups replaces the list that every count and
 * lookup reads.
 */
package com.jalrovio.mofiin.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Product;
import com.jalrovio.mofiin.custom.AnimatedExpandableListView;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

import java.util.List;

public class ProductAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private LayoutInflater inflater;
    private List<ProductGroup> groups;
    /**
     * Optional; stays null until setListener is called.
     */
    private ItemClickListener listener;

    public ProductAdapter(Context context, List<ProductGroup> groups) {
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clicks are silently dropped while no listener is set; the view argument is not forwarded.
     */
    private void notifyItemClicked(int groupPosition, int childPosition, View view) {
        if (listener != null) {
            listener.itemClicked(groupPosition, childPosition);
        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Counts through the same group list as getProduct, so the two stay consistent after
        // setGroups.
        return groups.get(groupPosition).getProducts().size();
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Product item = getProduct(groupPosition, childPosition);

        ItemViewHolder holder;
        // A new row is inflated only when none is recycled; the holder is stored in the tag so
        // reused rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_product, parent, false);
            holder = new ItemViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind because a recycled row now shows different
        // positions. A listener kept from the first bind would report the old ones.
        holder.rootView.setOnClickListener(view -> notifyItemClicked(groupPosition, childPosition, view));

        // Price and points both get the same suffix from TextHelper.getVietnameseD after
        // NumberUtils.formatInteger.
        holder.tvPrice.setText(NumberUtils.formatInteger(item.getPrice()) + TextHelper.getVietnameseD());
        holder.tvPoint.setText(NumberUtils.formatInteger(item.getPoints()) + TextHelper.getVietnameseD());
        holder.tvProductName.setText(item.getName());
        ImageUtils.loadImageUrl(holder.imgAvatar, item.getBanner());
        // Reset on every bind because a recycled row may have been hidden by the default branch
        // earlier.
        holder.imgHot.setVisibility(View.VISIBLE);
        // getLabel must be non-null, since a switch on a null enum throws NullPointerException;
        // labels other than the three cases hide the badge.
        switch (item.getLabel()) {
            case HOT:
                holder.imgHot.setImageResource(R.drawable.ic_category_special);
                break;
            case NEW:
                holder.imgHot.setImageResource(R.drawable.ic_category_new);
                break;
            case SELL_OFF:
                holder.imgHot.setImageResource(R.drawable.ic_category_saleoff);
                break;
            default:
                holder.imgHot.setVisibility(View.GONE);
                break;
        }

        return convertView;
    }

    public Product getProduct(int groupPosition, int childPosition) {
        // Indexes directly into the group's product list; out-of-range positions throw
        // IndexOutOfBoundsException.
        return (Product) groups.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setGroups(List<ProductGroup> groups) {
        this.groups = groups;
    }

    public String getGroupName(int position) {
        return groups.get(position).getName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getProduct(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids, which matches hasStableIds returning false.
        return childPosition;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's name String, not the ProductGroup itself.
        return getGroupName(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            // Uses the same recycling scheme as child rows, with the section layout instead.
            convertView = inflater.inflate(R.layout.list_item_section, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (HeaderViewHolder) convertView.getTag();
        holder.tvHeader.setText(getGroupName(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, which shift whenever the groups change.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; clicks reach ItemClickListener only through the rootView
        // listener set in getRealChildView.
        return false;
    }

    public interface ItemClickListener {
        void itemClicked(int groupPosition, int childPosition);
    }

    /**
     * rootView keeps the whole row so getRealChildView can attach the click listener to it.
     */
    static class ItemViewHolder {
        @BindView(R.id.productItem_tvProductName)
        TextView tvProductName;
        @BindView(R.id.productItem_tvPoint)
        TextView tvPoint;
        @BindView(R.id.productItem_imgAvatar)
        SimpleDraweeView imgAvatar;
        @BindView(R.id.productItem_tvOriginalPrice)
        TextView tvPrice;
        @BindView(R.id.productItem_imgHot)
        ImageView imgHot;
        View rootView;

        ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
            this.rootView = view;
            // The strike-through is applied once when the row is created, not on each bind, so it
            // applies to tvPrice on every reuse of the row.
            TextHelper.strikeThrough(this.tvPrice);
        }
    }

    static class HeaderViewHolder {
        @BindView(R.id.sectionItem_tvHeader)
        TextView tvHeader;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
