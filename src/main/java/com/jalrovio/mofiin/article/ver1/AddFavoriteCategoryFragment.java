/*
 * Shows loaded categories in a two-column grid and saves the user's favorite selection after every
 * tap through an ArticleCategoryPresenter. The adapter starts from the categories stored on the
 * current user, or with everything selected if none are stored. Scroll-state changes, and flings
 * on lists too short to scroll, are passed to the hosting AddFavoriteCategoryActivity to slide its
 * action bar out of view or back in. Paging and pull-to-refresh are switched off once the view
 * exists.
 */
package com.jalrovio.mofiin.article.ver1;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.FlingSwipeListener;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration;

import java.util.List;

public class AddFavoriteCategoryFragment extends LazyListFragment implements ScrollViewCallbacks {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        AddFavoriteCategoryAdapter adapter = new AddFavoriteCategoryAdapter(data);
        // Expects a user profile to exist, since getCategories is called directly on getUser().
        List<Integer> categoryIds = SessionStore.getUser().getCategories();

        // Example: saved ids [3, 5] preselect just those two; a null or empty list selects every
        // category loaded so far.
        if (categoryIds != null && categoryIds.size() > 0) {
            adapter.addSelectedIds(categoryIds);
        } else {
            adapter.selectAll();
        }

        return adapter;
    }

    /**
     * The scroll position is unused; only the state passed to onScrollStateChanged moves the
     * action bar.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    /**
     * Toggles before saving so the saved list already includes this tap; the whole selection is
     * sent each time, not just the change.
     */
    public void onCategoryClicked(View view, int position, Category item) {
        ((AddFavoriteCategoryAdapter) this.adapter).toggleCategory(item.getId(), position);
        ((ArticleCategoryPresenter) this.presenter).saveCategories(this.getItemCount2());
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // UP hides the action bar through showProgress, and DOWN brings it back through isLoaded.
        if (scrollState == ScrollState.UP) {
            this.showProgress();
        } else if (scrollState == ScrollState.DOWN) {
            this.isLoaded();
        }

    }

    /**
     * Supplies the presenter for createPresenter; onCategoryClicked casts this.presenter to
     * ArticleCategoryPresenter, so the two must match.
     */
    protected PagingPresenter<Category> onAdFinished() {
        return new ArticleCategoryPresenter();
    }

    /**
     * Returns the selected ids, or every loaded id when none are selected, as the list to save.
     */
    public List<Integer> getItemCount2() {
        return ((AddFavoriteCategoryAdapter) this.adapter).getSelectedCategoryIds();
    }

    @Override
    public void scheduleLoadMore() {
    }

    /**
     * Slides the host's action bar back in through closeAndRate; nothing happens under any other
     * host or when detached, since instanceof is false for a null activity.
     */
    protected void isLoaded() {
        if (getActivity() instanceof AddFavoriteCategoryActivity) {
            ((AddFavoriteCategoryActivity) getActivity()).closeAndRate();
        }

    }

    /**
     * Slides the host's action bar out through hideActionBar, with the same host check.
     */
    protected void showProgress() {
        if (getActivity() instanceof AddFavoriteCategoryActivity) {
            ((AddFavoriteCategoryActivity) getActivity()).hideActionBar();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return this.onAdFinished();
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        this.onCategoryClicked(view, position, (Category) item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid shows a single loaded set of categories, with no load-more paging and no
        // pull-to-refresh.
        this.disableLoadMore();
        this.disableRefresh();
        ((ObservableRecyclerView) this.rcvItems).setScrollViewCallbacks(this);
        // When the list does not scroll, flings still toggle the action bar
        this.rcvItems.setOnFlingListener(new FlingSwipeListener(true) {
            @Override
            public void onSwipeUp() {
                // Example: content 800 px tall in a 1000 px view gives 800 <= 1000, so a swipe up
                // restores the bar; once the content is taller than the view, the scroll callbacks
                // drive it instead.
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    isLoaded();
                }

            }

            @Override
            public void onSwipeDown() {
                // Unlike onSwipeUp, this runs the base class's swipe-down handling before hiding
                // the bar.
                super.onSwipeDown();
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    showProgress();
                }

            }
        });
    }

    @Override
    protected void setupLayoutManager() {
        // The spacing decoration and the layout manager both use 2 spans; change them together, or
        // the spacing will not match the columns.
        this.contentView.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.white));
        this.rcvItems.addItemDecoration(new GridSpacingItemDecoration(2, this.getResources().getDimensionPixelSize(R.dimen.view_grid_item_padding), true));
        GridLayoutManager clm = new GridLayoutManager(this.getActivity(), 2);
        this.rcvItems.setLayoutManager(clm);
    }
}
