/*
 * Paged adapter that inserts a page-marker row among the data rows every pageInterval positions.
 * getDataSize reports data plus markers and isPageMarker finds marker positions. toDataPosition
 * maps a row back to its item, and getItem returns null on markers. A negative pageInterval turns
 * markers off; disablePaging and removeAtPosition set it, and resetPageSize restores 10.
 */
package com.jalrovio.mofiin.base;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class PagedRecyclerAdapter<Model> extends LazyRecyclerAdapter<Model, RecyclerView.ViewHolder> {

    protected int pageInterval = 10;
    /**
     * Holds the marker count from the last addPageMarkers call. toDataPosition uses it as a cap,
     * so it is current only after getDataSize has run.
     */
    private int pageSize;

    public PagedRecyclerAdapter(List<Model> data) {
        super(data);
    }

    @Override
    protected int getDataViewType(int position) {
        return getItemTypeAt(position, isPageMarker(position));
    }

    public abstract int getItemTypeAt(int position, boolean isPageMarker);

    public void disablePaging() {
        pageInterval = -1;
    }

    @Override
    public int getDataSize() {
        return addPageMarkers(super.getDataSize());
    }

    /**
     * Removing a marker turns paging off for all rows, so every marker goes and the whole list is
     * announced as changed.
     */
    public void removeAtPosition(int position) {
        if(pageInterval != -1) {
            pageInterval = -1;
            notifyDataSetChanged();
        }
    }

    // one marker slot follows every (pageInterval - 1) data items
    public int addPageMarkers(int dataSize) {
        // With pageInterval 10 and 18 items, pageSize is 2 and 18 % 9 == 0, giving 18 + 2 - 1 = 19
        // rows with one marker at 9. With 19 items the result is 19 + 2 = 21 rows, with markers at
        // 9 and 19.
        if(pageInterval < 0) {
            return dataSize;
        } else {
            pageSize = dataSize / (pageInterval - 1);
            return dataSize + pageSize - (pageSize > 0 && dataSize % (pageInterval - 1) == 0 ? 1 : 0);
        }
    }

    public void resetPageSize() {
        this.pageInterval = 10;
    }

    public boolean isPageMarker(int position) {
        if(pageInterval < 0) {
            return false;
        }
        return (position + 1) % pageInterval == 0;
    }

    public int toDataPosition(int position) {
        if(pageInterval < 0) {
            return position;
        } else {
            // Subtracts the markers before the position, capped at pageSize. With pageInterval 10,
            // row 12 maps to item 11.
            return position - Math.min(position / pageInterval, pageSize);
        }
    }

    @Override
    public Model getItem(int position) {
        if (isPageMarker(position)) {
            return null;
        } else {
            int realPosition = toDataPosition(position);
            return super.getItem(realPosition);
        }
    }
}
