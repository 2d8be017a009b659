/*
 * Shows topics in a two-column grid and lets a signed-in user follow or unfollow each one. A tap
 * on an item's follow control reaches toggleFollow, which flags the fragment as changed, sends the
 * request through TopicFollowPresenter and at once toggles the item in the adapter. If the request
 * fails, the presenter toggles the item back through removeTopic. Scroll-state changes, and flings
 * on a list too short to scroll, call hideActionBar or closeAndRate on a TopicsActivity host.
 * Tapping an item opens TopicDetailActivity.
 */
package com.jalrovio.mofiin.v2.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Topic;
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

public class TopicsFragment extends LazyListFragment implements ScrollViewCallbacks,TopicListener {
    /**
     * Set on the first follow or unfollow attempt by a user who is not a guest, and never cleared
     * in this class; hasChanges reports it.
     */
    private boolean actionPending;

    @Override
    protected View createContentView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        TopicsAdapter adapter = new TopicsAdapter(data);
        adapter.setFollowListener((Topic topic, int position, String label) -> {
            toggleFollow(topic, position, label);
        });
        return adapter;
    }

    public List<Topic> getSelectedTopics() {
        return ((TopicsAdapter)adapter).getFollowedTopics();
    }

    /**
     * Builds a new presenter on each call and createPresenter uses it. toggleFollow later casts
     * presenter to TopicFollowPresenter, so an override must return that type.
     */
    protected PagingPresenter<Topic> isLoaded() {
        return new TopicFollowPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return isLoaded();
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        openTopicDetail(view, position, (Topic) item);
    }

    public void openTopicDetail(View view, int position, Topic item) {
        Context context = view.getContext();
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // Topic must be Parcelable or Serializable for this putExtra overload to accept it.
        intent.putExtra("TOPIC", item);
        context.startActivity(intent);
    }

    @Override
    protected void setupLayoutManager() {
        // The span count of 2 here must match the GridLayoutManager below so that the spacing
        // lines up with the columns.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(
            2,getResources().getDimensionPixelSize(R.dimen.view_grid_item_padding),true);
        rcvItems.addItemDecoration(gridSpacingItemDecoration);
        rcvItems.setLayoutManager(new GridLayoutManager(getActivity(), 2));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rcvItems.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        ((ObservableRecyclerView) rcvItems).setScrollViewCallbacks(this);
        rcvItems.setOnFlingListener(new FlingSwipeListener(true) {
            // Lists too short to scroll still toggle the bars on a fling
            @Override
            public void onSwipeUp() {
                // For example, 600px of content in an 800px view gives a range of 600, which is at
                // most 800, so the fling alone calls showProgress.
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    showProgress();
                }
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    showControls();
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragToUp) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onScrollStateChanged(ScrollState state) {
        if (state == ScrollState.UP) {
            showControls();
        } else if (state == ScrollState.DOWN) {
            showProgress();
        }
    }

    protected void showControls() {
        // Outside a TopicsActivity host both helpers do nothing, so the fragment also works when
        // embedded elsewhere.
        if (getActivity() instanceof TopicsActivity) {
            ((TopicsActivity) getActivity()).hideActionBar();
        }
    }

    protected void showProgress() {
        if (getActivity() instanceof TopicsActivity) {
            ((TopicsActivity) getActivity()).closeAndRate();
        }
    }

    @Override
    public void removeTopic(int topicId) {
        ((TopicsAdapter)adapter).toggleFollow(topicId);
    }

    public boolean hasChanges() {
        return this.actionPending;
    }

    private void toggleFollow(Topic topic, int position, String label) {
        // A guest gets the login dialog; nothing is sent and actionPending stays unchanged.
        if (SessionStore.isGuest()) {
            showRequireLoginDialog();
            return;
        }
        actionPending = true;
        // The follow state is read before removeTopic runs, so a topic that is not followed gets
        // follow and a followed topic gets unfollow.
        if (!topic.isFollowed()) {
            ((TopicFollowPresenter) presenter).follow(topic);
        } else {
            ((TopicFollowPresenter) presenter).unfollow(topic);
        }
        // This runs as soon as the request is subscribed, before any reply, so the item changes at
        // once; the presenter's failure handlers undo the change.
        removeTopic(topic.getId());
    }
}
