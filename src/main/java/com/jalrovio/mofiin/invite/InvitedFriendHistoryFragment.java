/*
 * Shows the paged invited-friend history on a white list screen. Rows come from
 * InvitedFriendHistoryAdapter and data from a FriendHistoryLoader presenter. Once the view exists,
 * the fragment registers itself as the loader's listener and passes any summary it receives up to
 * the host activity.
 */
package com.jalrovio.mofiin.invite;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistory;
import com.jalrovio.mofiin.api.viewmodel.InvitedFriendHistoryInfo;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.base.WhiteLazyListFragment;

import java.util.List;

/**
 * Shows the history of invited friends
 */

public class InvitedFriendHistoryFragment extends WhiteLazyListFragment implements InvitedFriendHistoryView {

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        return new InvitedFriendHistoryAdapter(data);
    }

    /**
     * Empty, so selecting a row does nothing.
     */
    public void onHistoryItemClick(View view, int position, InvitedFriendHistory history) {
    }

    /**
     * The host must be an InvitedFriendsHistoryActivity, or this cast throws.
     */
    @Override
    public void showSummary(InvitedFriendHistoryInfo info) {
        ((InvitedFriendsHistoryActivity)getActivity()).showSummary(info);
    }

    /**
     * createPresenter returns this, so an override changes the list's presenter. It must still
     * return a FriendHistoryLoader for the cast in onViewCreated to succeed.
     */
    protected PagingPresenter<InvitedFriendHistory> onAdFinished() {
        return new FriendHistoryLoader();
    }

    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        onHistoryItemClick(view, position, (InvitedFriendHistory)item);
    }

    /**
     * The base setup runs first. After it, the presenter field must hold a FriendHistoryLoader,
     * because it is cast before this fragment is registered as its listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((FriendHistoryLoader)presenter).setListener(this);
    }
}
