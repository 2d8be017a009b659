/*
 * Shows a fixed number of placeholder rows while the adapter is disabled and the normal rows once
 * it is enabled. While disabled, getDataSize reports getPlaceholderCount, every position has view
 * type 0, each row is inflated from getLayoutId into a plain holder, and binding is skipped, so no
 * data item is read.
 */
package com.jalrovio.mofiin.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PlaceholderRecyclerAdapter<Model> extends LazyRecyclerAdapter<Model, RecyclerView.ViewHolder> {
    public PlaceholderRecyclerAdapter(List<Model> data) {
        super(data);
    }

    @Override
    public int getDataSize() {
        return enabled ? super.getDataSize() : getPlaceholderCount();
    }

    protected int getPlaceholderCount() {
        // Five placeholder rows by default; subclasses override this to change the count.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        return enabled ? super.getItemViewType(position) : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolderBase, int position) {
        // Binding is skipped while disabled, so data, which may hold fewer items than the
        // placeholder count, is never indexed.
        if (!enabled) return;
        super.onBindViewHolder(recyclerViewHolderBase, position);
    }

    protected abstract int getLayoutId();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (!enabled) {
            // while disabled, every row uses the placeholder layout
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            View itemView = inflater.inflate(getLayoutId(), parent, false);
            return new RecyclerView.ViewHolder(itemView) {};
        }

        return super.onCreateViewHolder(parent, viewType);
    }
}
