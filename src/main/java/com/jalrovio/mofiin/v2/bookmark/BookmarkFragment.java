/*
 * Feed list that shows bookmarks by supplying BookmarkFeedLoader as its presenter, and turns its
 * scroll events into action bar moves on BookmarkActivity. When the fragment sits in any other
 * activity, scrolling leaves the host alone.
 */
package com.jalrovio.mofiin.v2.bookmark;

import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

public class BookmarkFragment extends FeedFragment {
    @Override
    protected PagingPresenter<IFeedItem> buildPresenter() {
        return new BookmarkFeedLoader();
    }

    @Override
    protected void onScrolledDown() {
        // Scrolling down brings the hidden action bar back into view.
        if (getActivity() instanceof BookmarkActivity) {
            ((BookmarkActivity) getActivity()).closeAndRate();
        }
    }

    @Override
    protected void onScrolledUp() {
        // Scrolling up slides the action bar out of view.
        if (getActivity() instanceof BookmarkActivity) {
            ((BookmarkActivity) getActivity()).hideActionBar();
        }
    }

    /**
     * Each call builds a new BookmarkFeedLoader through buildPresenter, so no loader instance is
     * shared.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }
}
