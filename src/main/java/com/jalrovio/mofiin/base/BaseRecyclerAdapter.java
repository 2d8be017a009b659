/*
 * Subclasses only implement bindViewHolder; bindItem forwards each data row to it unchanged, with
 * the same position.
 */
package com.jalrovio.mofiin.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * A HeaderFooterRecyclerAdapter over plain objects, with no footer: each data row is bound through
 * bindViewHolder.
 */
public abstract class BaseRecyclerAdapter extends HeaderFooterRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * The raw list is handed to the parent as its item list.
     */
    public BaseRecyclerAdapter(List items) {
        super(items);
    }

    public abstract void bindViewHolder(Object item, RecyclerView.ViewHolder holder, int position);

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(item, holder, position);
    }
}
