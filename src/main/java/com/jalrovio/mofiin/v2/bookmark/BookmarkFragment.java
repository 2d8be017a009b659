package com.jalrovio.mofiin.v2.bookmark;

import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

/**
 * Reuses the feed screen but loads bookmarks and drives the host's action bar slide.
 */
public class BookmarkFragment extends FeedFragment {
    @Override
    protected PagingPresenter<IFeedItem> onAdFinished() {
        return new BookmarkFeedLoader();
    }

    /**
     * Acts only when hosted by BookmarkActivity; any other host is ignored.
     */
    @Override
    protected void getItemCount2() {
        if (getActivity() instanceof BookmarkActivity) {
            ((BookmarkActivity) getActivity()).closeAndRate();
        }
    }

    @Override
    protected void isLoaded() {
        if (getActivity() instanceof BookmarkActivity) {
            ((BookmarkActivity) getActivity()).hideActionBar();
        }
    }

    /**
     * Each call builds a new BookmarkFeedLoader through onAdFinished, so no loader instance is
     * shared.
     */
    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }
}
