/*
 * Topic feed inside TopicDetailActivity: it builds a TopicFeedLoader from the activity's TOPIC
 * extra and turns scroll direction into header moves, with down restoring the root and up hiding
 * the action bar.
 */
package com.jalrovio.mofiin.v2.topic;

import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.v2.feed.FeedFragment;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

public class TopicDetailFragment extends FeedFragment {

    @Override
    protected PagingPresenter<IFeedItem> buildPresenter() {
        Topic topic = (Topic) getActivity().getIntent().getSerializableExtra("TOPIC");
        return new TopicFeedLoader(topic);
    }

    @Override
    protected void onScrolledDown() {
        // The instanceof check also fails when getActivity is null, so a detached fragment or
        // another host makes no call.
        if (getActivity() instanceof TopicDetailActivity) {
            ((TopicDetailActivity) getActivity()).closeAndRate();
        }
    }

    @Override
    protected void onScrolledUp() {
        if (getActivity() instanceof TopicDetailActivity) {
            ((TopicDetailActivity) getActivity()).hideActionBar();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }
}
