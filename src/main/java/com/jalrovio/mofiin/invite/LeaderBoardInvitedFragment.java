/*
 * Shows the invite leader board as a paged white list. Rows are rendered by
 * LeaderBoardInvitedAdapter and data is loaded through a LeaderBoardLoader presenter.
 */
package com.jalrovio.mofiin.invite;

import android.content.Context;
import android.view.View;

import com.jalrovio.mofiin.api.viewmodel.LeaderBoard;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.base.WhiteLazyListFragment;

import java.util.List;

/**
 * Shows the leader board of invited friend counts
 */

public class LeaderBoardInvitedFragment extends WhiteLazyListFragment {
    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        return new LeaderBoardInvitedAdapter(data);
    }

    /**
     * Empty, so selecting a row has no effect.
     */
    public void onBoardItemClick(View view, int position, LeaderBoard board) {
    }

    /**
     * createPresenter delegates here, so overriding this replaces the loader used for the list.
     */
    protected PagingPresenter<LeaderBoard> onAdFinished() {
        return new LeaderBoardLoader();
    }

    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        // Items are cast to LeaderBoard, the same type the adapter expects.
        onBoardItemClick(view, position, (LeaderBoard)item);
    }
}
