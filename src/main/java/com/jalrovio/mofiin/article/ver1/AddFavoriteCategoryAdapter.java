/*
 * Drives the category grid: it binds each loaded Category to a thumbnail, a name and an overlay,
 * and tracks chosen category ids in a set kept apart from the item list. The selection is seeded
 * through addSelectedIds or selectAll and changed by toggleCategory, which redraws only the tapped
 * row. getSelectedCategoryIds reads it back for saving.
 */
package com.jalrovio.mofiin.article.ver1;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AddFavoriteCategoryAdapter extends LazyRecyclerAdapter {

    /**
     * Holds ids, not positions; duplicates collapse and insertion order is not kept.
     */
    private HashSet<Integer> selectedCategoryIds = new HashSet<>();

    public AddFavoriteCategoryAdapter(List items) {
        super(items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_article_category;
    }

    public ViewHolder createCategoryViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return this.createCategoryViewHolder(view, viewType);
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // Every item in data must be a Category, or this cast fails.
        this.bindCategory((Category) item, (ViewHolder) holder, position);
    }

    public void addSelectedIds(List<Integer> categoryIds) {
        // Null or empty input leaves the selection unchanged; new ids are added to any already
        // selected.
        if (categoryIds != null && categoryIds.size() > 0) {
            Iterator iterator = categoryIds.iterator();
            while (iterator.hasNext()) {
                Integer cid = (Integer) iterator.next();
                this.selectedCategoryIds.add(cid);
            }
        }
    }

    public void selectAll() {
        // Covers only the items loaded at this moment; categories added to data later start
        // unselected.
        Iterator iterator = this.data.iterator();
        while (iterator.hasNext()) {
            Category category = (Category) iterator.next();
            this.selectedCategoryIds.add(category.getId());
        }
    }

    // Falls back to every loaded category when nothing is selected
    public List<Integer> getSelectedCategoryIds() {
        if (!this.selectedCategoryIds.isEmpty()) {
            // Returns a new list in set order, so changing it does not touch the selection.
            return new ArrayList<>(this.selectedCategoryIds);
        } else {
            // Example: with categories 4, 7 and 9 loaded and the set empty after the last toggle,
            // the result is [4, 7, 9] in list order.
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < this.data.size(); i++) {
                ids.add(((Category) data.get(i)).getId());
            }
            return ids;
        }
    }

    public void toggleCategory(int categoryId, int position) {
        // Example: with the set {4, 7}, toggling 7 leaves {4}, and then toggling 9 gives {4, 9}.
        if (this.selectedCategoryIds.contains(categoryId)) {
            this.selectedCategoryIds.remove(categoryId);
        } else {
            this.selectedCategoryIds.add(categoryId);
        }

        // Rebinds just this row so its overlay and icon follow the new state; the position must be
        // the item's current row.
        this.notifyItemChanged(position);
    }

    public void bindCategory(Category category, ViewHolder holder, int position) {
        holder.tvCategoryName.setText(category.getName());
        ImageUtils.loadImageUrl(holder.imgThumb, category.getPhoto());

        // Selected items hide the overlay and show ic_select_category at the right end of the
        // name; unselected ones show the overlay and ic_add_category.
        if (this.selectedCategoryIds.contains(category.getId())) {
            holder.vwOverlay.setVisibility(View.GONE);
            holder.tvCategoryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_select_category, 0);
        } else {
            holder.vwOverlay.setVisibility(View.VISIBLE);
            holder.tvCategoryName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_add_category, 0);
        }

    }

    /**
     * The fields are package-visible because the binding class assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.articleCategoryItem_tvCategoryName)
        TextView tvCategoryName;
        @BindView(R.id.articleCategoryItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.articleCategoryItem_vwOverlay)
        View vwOverlay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
