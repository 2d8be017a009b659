/*
 * Shows the user's profile as a list built by ProfilePresenter: a profile header row followed by a
 * tier row. The adapter's edit action opens CompleteProfileActivity, and its claim action goes to
 * ProfilePresenter.requestLevelUpdate, which calls back onLevelUp when the claim and the user
 * reload succeed. While the view exists, the fragment listens for bookmark events and two local
 * broadcasts; it registers them in onCreateView and removes them in onDestroyView. Scroll
 * direction is passed on to the host when that host is a ProfileActivity.
 */
package com.jalrovio.mofiin.v2.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.helper.EventCenter;
import com.jalrovio.mofiin.profile.CompleteProfileActivity;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import java.util.List;

public class ProfileFragment extends LazyListFragment
        implements ScrollViewCallbacks, EventCenter.Listener, LevelUpListener {
    private String tag = ProfileFragment.class.getName();
    /**
     * Reloads the whole list when the "EXIT_GUEST_MODE" broadcast arrives. The null checks skip
     * the reload if the adapter or the list view is not there.
     */
    private BroadcastReceiver exitGuestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null && rcvItems != null) {
                ((PagingPresenter) presenter).refresh();
            }
        }
    };

    /**
     * Redraws only position 0, which holds the profile header row that ProfilePresenter puts first
     * in the list.
     */
    private BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null && rcvItems != null) {
                adapter.notifyItemChanged(0);
            }
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
        return layout;
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        ProfileAdapter adapter = new ProfileAdapter(data);
        // The edit action passes IS_NEW_USER as false, so the profile screen opens for an existing
        // user.
        adapter.setOnItemSelectedListener(new ProfileAdapter.ProfileActionListener() {
            @Override
            public void onEditClicked() {
                Intent intent = new Intent(getActivity(), CompleteProfileActivity.class);
                intent.putExtra("IS_NEW_USER", false);
                startActivity(intent);
            }

            @Override
            public void onClaimNextReward() {
                ((ProfilePresenter) presenter).requestLevelUpdate();
            }
        });
        return adapter;
    }

    /**
     * ProfilePresenter calls this only after it has stored the reloaded user in SessionStore.
     * Because of that order, the toast reads the reward of the level the user has just reached.
     */
    @Override
    public void onLevelUp() {
        /*Hien ra popup level up va refresh lai list*/
        ((PagingPresenter) presenter).refresh();
        User user = SessionStore.getUser();
        String msg = String.format(getString(R.string.message_level_up_success),
                NumberUtils.formatCompact(user.getCurrentLevel().getCoinsReward()));
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScrollChanged(int id, boolean isTop, boolean isBottom) {

    }

    /**
     * For JOB_BOOKMARK_CHANGED, args[0] must be the article id as an int and args[1] the new
     * bookmark state as a boolean. If the arguments are missing or of the wrong type, the
     * exception is only logged. Ids of zero or below are ignored.
     */
    @Override
    public void onEvent(int what, Object... args) {
        try {
            if (what == EventCenter.JOB_BOOKMARK_CHANGED) {
                int articleId = (int) args[0];
                boolean isBookmarked = (boolean) args[1];
                if (articleId > 0) {
                    ((ProfileAdapter)this.adapter).updateBookmark(articleId, isBookmarked);
                }
            }
        } catch (Exception e) {
            Log.v(tag, "Error when receive notification");
        }
    }

    public void onFeedItemClicked(View view, int position, IFeedItem item) {
        //Do nothing
    }

    /**
     * Scrolling UP hides the host's action bar through isLoaded. Scrolling DOWN calls
     * getItemCount2, which calls the host's closeAndRate.
     */
    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        if (scrollState == ScrollState.UP) {
            isLoaded();
        } else if (scrollState == ScrollState.DOWN) {
            getItemCount2();
        }
    }

    protected PagingPresenter<IFeedItem> onAdFinished() {
        return new ProfilePresenter();
    }

    protected void getItemCount2() {
        // The instanceof check makes this do nothing when the fragment sits in any activity other
        // than ProfileActivity.
        if (getActivity() instanceof ProfileActivity)
            ((ProfileActivity) getActivity()).closeAndRate();
    }

    /**
     * The adapter is marked before super.showData hands it the new rows.
     */
    @Override
    public void showData(List data) {
        if (adapter != null) {
            ((ProfileAdapter) adapter).markForRefresh();
        }
        super.showData(data);
    }

    protected void isLoaded() {
        if (getActivity() instanceof ProfileActivity)
            ((ProfileActivity) getActivity()).hideActionBar();
    }

    /**
     * Left empty because the presenter's request returns the whole list at once, with no further
     * pages to load.
     */
    @Override
    public void scheduleLoadMore() {

    }

    /**
     * The presenter must be a ProfilePresenter, because the claim action and the level-up callback
     * cast it to that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    @Override
    protected int getDividerRes() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Each registration here is undone in onDestroyView. This keeps registration paired with
        // the view's lifetime, so a view that is created again does not register a second time.
        EventCenter.getInstance().addListener(this, EventCenter.JOB_BOOKMARK_CHANGED);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(exitGuestModeReceiver, new IntentFilter("EXIT_GUEST_MODE"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdatedReceiver, new IntentFilter("UPDATE_PROFILE_COMPLETED"));

        return v;
    }

    @Override
    public void onDestroyView() {
        EventCenter.getInstance().removeListener(this, EventCenter.JOB_BOOKMARK_CHANGED);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(exitGuestModeReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdatedReceiver);
        super.onDestroyView();
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        onFeedItemClicked(view, position, (IFeedItem) item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ObservableRecyclerView) rcvItems).setScrollViewCallbacks(this);
    }
}
