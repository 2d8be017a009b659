/*
 * Search results feed whose presenter is a SearchFeedLoader seeded from the host activity's
 * KEYWORD extra; pull-to-refresh is turned off, and search hands new keywords to that loader.
 */
package com.jalrovio.mofiin.v2.search;

import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

public class SearchResultFragment extends FeedFragment {

    @Override
    protected PagingPresenter<IFeedItem> buildPresenter() {
        String keyword = getActivity().getIntent().getStringExtra("KEYWORD");
        return new SearchFeedLoader(keyword);
    }

    @Override
    public boolean supportsRefresh() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    public void search(String keyword) {
        // Empty input shows a prompt instead of reloading; the cast relies on createPresenter
        // returning a SearchFeedLoader.
        if (!TextUtils.isEmpty(keyword)) {
            ((SearchFeedLoader) presenter).loadVideoTopics(keyword);
        } else {
            showMessageRes(R.string.please_input_keyword);
        }
    }
}
