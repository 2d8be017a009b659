/*
 * Fragment for one news tab that picks its loader from how it was created. The factories write the
 * category, label, or parallel id and name lists into the arguments, and some also set
 * singleSource. buildPresenter reads these back to build the loader. An id list selects
 * NewsFeedLoader, singleSource selects HomeNewsFeed with ItemTypeFeedAdapter, and otherwise
 * CategoryNewsFeed is built with the base adapter. Scroll callbacks are forwarded to MainActivity
 * only when that is the host.
 */
package com.jalrovio.mofiin.v2.news;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.feed.FeedAdapter;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.feed.ItemTypeFeedAdapter;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends FeedFragment {
    /**
     * Single-source page with the fixed label "tin-moi" and no category, so it loads through
     * HomeNewsFeed together with the home banners.
     */
    public static NewsFragment loadAds() {
        NewsFragment fragment = newInstance(null, "tin-moi");
        fragment.singleSource = true;
        return fragment;
    }

    public static NewsFragment newCategoryInstance(Category category) {
        NewsFragment fragment = newInstance(category, null);
        fragment.singleSource = true;
        return fragment;
    }

    /**
     * A null category and a null or empty label are left out of the arguments. Called directly,
     * this leaves singleSource false, so buildPresenter chooses CategoryNewsFeed.
     */
    public static NewsFragment newInstance(Category category, String label) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        if (category != null) {
            args.putSerializable("CATEGORY", category);
        }
        if (!TextUtils.isEmpty(label)) {
            args.putSerializable("LABEL", label);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ids and names go in as two parallel lists in category order, and the casts hold because both
     * are built as ArrayList. A null list writes neither key, so buildPresenter then falls through
     * to the other loaders.
     */
    public static NewsFragment newCategoriesInstance(List<Category> categories) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        if (categories != null) {
            List<Integer> ids = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (Category category : categories) {
                ids.add(category.getId());
                labels.add(category.getName());
            }
            args.putIntegerArrayList("CATEGORIES_ID", (ArrayList<Integer>) ids);
            args.putStringArrayList("CATEGORIES_LABEL", (ArrayList<String>) labels);
        }
        fragment.setArguments(args);
        fragment.categories = categories;
        return fragment;
    }

    public static NewsFragment newLabelInstance(String label) {
        NewsFragment fragment = newInstance(null, label);
        fragment.singleSource = true;
        return fragment;
    }

    /**
     * Set only by the factories after construction and not stored in the arguments. False selects
     * CategoryNewsFeed and the base adapter; true selects HomeNewsFeed and ItemTypeFeedAdapter.
     */
    private boolean singleSource = false;
    private List<Category> categories;

    @Override
    protected FeedAdapter createFeedAdapter(List<IFeedItem> feedItems) {
        // The ad placement is set before either branch so both adapters see it. Only the
        // multi-source branch clears the image cache.
        adPlacementId = getString(R.string.fb_main_list_ads);
        if (singleSource) {
            return new ItemTypeFeedAdapter(feedItems, getAdManager());
        } else {
            ImageUtils.clearCache(MApplication.getInstance());
            return super.createFeedAdapter(feedItems);
        }
    }

    @Override
    protected PagingPresenter<IFeedItem> buildPresenter() {
        Category category = (Category) getArguments().getSerializable("CATEGORY");
        String label = getArguments().getString("LABEL");
        ArrayList<Integer> categoriesId = getArguments().getIntegerArrayList("CATEGORIES_ID");
        ArrayList<String> categoriesTexts = getArguments().getStringArrayList("CATEGORIES_LABEL");
        // Whenever the id list exists, NewsFeedLoader is built, regardless of singleSource.
        if (categoriesId != null) {
            return new NewsFeedLoader(categoriesId, categoriesTexts, categories);
        } else {
            if (!singleSource) {
                return new CategoryNewsFeed(category, label);
            } else {
                return new HomeNewsFeed(category, label);
            }
        }
    }

    @Override
    protected void onScrolledDown() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).scrollToTop();
        }
    }

    @Override
    protected void onScrolledUp() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).pauseMedia();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The saved state is emptied and super is not called, so nothing from this fragment is
        // written out.
        outState.clear();
    }
}
