/*
 * Adapts a list of models for a RecyclerView, laying out header rows first, then one row per data
 * item, then footer rows; headers and footers are layout resource ids inflated as plain views.
 * getItemViewType encodes each header or footer by its index as a negative view type, and
 * onCreateViewHolder decodes that index back to pick the layout to inflate. Data rows are created
 * and bound through the abstract getItemLayoutId, createViewHolder and bindItem, which see indices
 * into data with the header count already removed. The enabled flag gates every click dispatch.
 */
package com.jalrovio.mofiin.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterRecyclerAdapter<Model, ViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types run upward from -1000 by header index and footer types upward from -2000,
     * so both stay apart from the data type 0 that getDataViewType returns by default.
     */
    private static final int HEADER_VIEW_TYPE = -1000;
    private static final int FOOTER_VIEW_TYPE = -2000;
    public List<Model> data;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    /**
     * Layout resource ids, one per header or footer row, in display order; adding or clearing them
     * does not notify the adapter.
     */
    final List<Integer> headers = new ArrayList<>();
    final List<Integer> footers = new ArrayList<>();
    protected OnItemSelectedListener selectedListener;
    protected boolean enabled = true;
    /**
     * Created from the first parent's context in onCreateViewHolder and reused for later rows.
     */
    public LayoutInflater inflater;

    public HeaderFooterRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public HeaderFooterRecyclerAdapter(List<Model> data) {
        this.data = data;
    }

    private void onItemClicked(RecyclerView.ViewHolder holder, int position, View v) {
        if (!isEnabled()) return;
        clickListener.onItemClick(holder.itemView, position);
    }

    /**
     * Returns false, so the long press is reported as not consumed.
     */
    private boolean dispatchLongClick(RecyclerView.ViewHolder holder, int position, Model item, View v) {
        if (!isEnabled()) return false;
        longClickListener.onItemLongClick(holder.itemView, position, item);
        return false;
    }

    private void dispatchSelected(RecyclerView.ViewHolder holder, int position, Model item, View v) {
        if (!isEnabled()) return;
        selectedListener.onItemSelected(holder.itemView, position, item);
    }

    /**
     * Called from onCreateViewHolder with the data view type, not a position, and must return the
     * layout to inflate for that type.
     */
    public abstract int getItemLayoutId(int position);

    /**
     * Neither insert method notifies the adapter, so the caller must. Positions here are data
     * indices, not adapter positions.
     */
    public void addItemAt(int position, Model s) {
        data.add(position, s);
    }

    public void addItemsAt(int position, List<Model> s) {
        data.addAll(position, s);
    }

    /**
     * Called by onBindViewHolder for footer rows with the adapter position unchanged; does nothing
     * by default.
     */
    public void onBindItemView(RecyclerView.ViewHolder holder, int position) {}

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void addHeader(Integer headerResId) {
        headers.add(headerResId);
    }

    public void addItem(Model s) {
        data.add(s);
        notifyDataSetChanged();
    }

    /**
     * Co-use with {@link #createViewHolder(View, int)}
     */
    public abstract void bindItem(Model item, ViewHolder holder, int position);

    /**
     * Receives a data index. A result inside the header range, -1000 up to -1000 plus the header
     * count, or inside the footer range, would be read as a header or footer type by
     * onCreateViewHolder.
     */
    protected int getDataViewType(int position) {return 0;}

    /**
     * Method used in concert with {@link #bindItem(Object, ViewHolder, int)}
     */
    public abstract ViewHolder createViewHolder(View view, int viewType);

    /**
     * Walks from the last index down to startIndex so that removing one element never shifts an
     * index still to be removed, and skips indices outside data. For startIndex 2 and itemCount 3
     * it removes 4, then 3, then 2. No notification is sent.
     */
    public void removeRange(int startIndex, int itemCount) {
        for (int i = startIndex + itemCount - 1; i >= startIndex; i--) {
            if (i >= 0 && i < data.size()) {
                data.remove(i);
            }
        }
    }

    public void insertItem(int pos, Model item) {
        data.add(pos, item);
        notifyDataSetChanged();
    }

    /**
     * Takes a data index. The listeners capture that index and item at bind time, so a recycled
     * row gets fresh values when it is bound again.
     */
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        Model item = getItem(position);
        if (selectedListener != null) {
            holder.itemView.setOnClickListener(v -> dispatchSelected(holder, position, item, v));
        }

        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> dispatchLongClick(holder, position, item, v));
        }

        bindItem(item, (ViewHolder) holder, position);
    }

    public void addFooter(Integer footerResId) {
        footers.add(footerResId);
    }

    public void setDataSilently(List<Model> data) {
        this.data = data;
    }

    public int getDataSize() {
        return data.size();
    }

    public RecyclerView.ViewHolder createFooterViewHolder(View view, int viewType) {
        return new RecyclerView.ViewHolder(view) {};
    }

    public void setItem(int position, Model item) {
        data.set(position, item);
        notifyDataSetChanged();
    }

    /**
     * Override this method to set view property
     */
    public void bindHeaderItem(RecyclerView.ViewHolder holder, int position) {
        // Sets a listener only when clickListener is non-null; the position passed on is the
        // header index, which equals the adapter position.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClicked(holder, position, v));
        }
    }

    /**
     * Keeps the given list itself and redraws every row, so later changes to that list show up in
     * the adapter.
     */
    public void replaceData(List<Model> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * New items land after the existing data and before the footers, so the insert starts at
     * header count plus the old data size. With 1 header and 4 items, appending 2 notifies an
     * insert of 2 at position 5. The count is read before addAll changes the size.
     */
    void appendItems(List<Model> items) {
        int originalCount = headers.size() + getDataSize();
        data.addAll(items);
        notifyItemRangeInserted(originalCount, items.size());
    }

    /**
     * Receives the header's layout id as its second argument, not the view type.
     */
    public RecyclerView.ViewHolder createHeaderViewHolder(View view, int viewType) {
        return new RecyclerView.ViewHolder(view) {};
    }

    public Model getItem(int position) {
        return data.get(position);
    }

    /**
     * Set data silently, it doesn't invoke any notification.
     */
    public void setItemSilently(int position, Model item) {
        data.set(position, item);
    }

    /**
     * With 2 headers, -1000 and -999 are header types and -998 is not.
     */
    public boolean isHeaderViewType(int value) {
        return value >= HEADER_VIEW_TYPE && value < headers.size() + HEADER_VIEW_TYPE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isHeaderPosition(int position) {
        return position < headers.size();
    }

    public void clearFooters() {
        footers.clear();
    }

    public boolean isFooterPosition(int position) {
        return position >= headers.size() + getDataSize();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public boolean isFooterViewType(int value) {
        return value >= FOOTER_VIEW_TYPE && value < footers.size() + FOOTER_VIEW_TYPE;
    }

    int getFooterCount() {
        return footers.size();
    }

    public void removeItem(int position) {
        data.remove(position);
    }

    public List<Model> getData() {
        return data;
    }

    /**
     * A null data list reports zero rows, hiding headers and footers too.
     */
    @Override
    @Deprecated
    public int getItemCount() {
        if (data == null) return 0;
        return headers.size() + getDataSize() + footers.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    @Deprecated
    public int getItemViewType(int position) {
        // Example with 2 headers and 3 data items: position 1 gives -999, position 3 gives
        // getDataViewType(1), and position 5 gives -2000, footer index 0.
        if (position < headers.size()) {
            return position + HEADER_VIEW_TYPE;
        } else if (position < headers.size() + getDataSize()) {
            return getDataViewType(position - headers.size());
        } else {
            return position + FOOTER_VIEW_TYPE - headers.size() - getDataSize();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows outside the data range take this branch; footers then reach onBindItemView with
        // their raw adapter position.
        if (position < headers.size() || position >= headers.size() + getDataSize()) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager
                    .LayoutParams) {
                // headers and footers span the whole row
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            if (position < headers.size()) {
                bindHeaderItem(holder, position);
            } else {
                onBindItemView(holder, position);
            }
        } else {
            // Subtracting the header count turns the adapter position into an index into data.
            bindItemView(holder, position - headers.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isHeaderViewType(viewType)) {
            // Taking the distance from the base recovers the list index: -999 against -1000 gives
            // header 1.
            int index = Math.abs(viewType - HEADER_VIEW_TYPE);
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View itemView = inflater.inflate(headers.get(index), parent, false);
            return createHeaderViewHolder(itemView, headers.get(index));
        } else if (isFooterViewType(viewType)) {
            // Same decoding for footers: -2000 gives footer 0, -1999 footer 1.
            int index = Math.abs(viewType - FOOTER_VIEW_TYPE);
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View itemView = inflater.inflate(footers.get(index), parent, false);
            return createFooterViewHolder(itemView, footers.get(index));
        } else {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View itemView = inflater.inflate(getItemLayoutId(viewType), parent, false);
            return createViewHolder(itemView, viewType);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemSelectedListener<Model> {
        void onItemSelected(View view, int position, Model item);
    }

    public interface OnItemLongClickListener<Model> {
        void onItemLongClick(View view, int position, Model item);
    }
}
