/*
 * Shows the invite award levels in a vertical list. onViewCreated sets an adapter over an empty
 * list, attaches this fragment to an InviteAwardLevelSource presenter and calls refresh. When
 * showData delivers levels, the fragment keeps the new list and sets a fresh InviteAwardAdapter
 * over it. The other LazyListView and ScrollViewCallbacks methods have empty bodies, so this
 * fragment shows no paging, refresh indicator, empty state or retry view, and isLoadMoreEnabled
 * returns false.
 */
package com.jalrovio.mofiin.invite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.InviteAwardLevel;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListView;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.shared.RetryListener;

import java.util.ArrayList;
import java.util.List;

public class InviteAwardFragment extends MvpFragment implements LazyListView<InviteAwardLevel>, ScrollViewCallbacks {
    @BindView(R.id.list_invite_award)
    RecyclerView recyclerView;
    private List<InviteAwardLevel> levels;

    public InviteAwardFragment() {
        levels = new ArrayList<>();
    }

    @Override
    protected BasePresenter createPresenter() {
        // onViewCreated casts presenter to InviteAwardLevelSource, so an override of
        // createInviteAwardPresenter has to keep returning that type.
        return this.createInviteAwardPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first adapter wraps the empty list from the constructor, so the list shows no rows
        // until showData runs.
        InviteAwardAdapter adapter = new InviteAwardAdapter(levels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ((InviteAwardLevelSource) this.presenter).attachView(this);
        ((InviteAwardLevelSource) this.presenter).refresh();
    }


    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_award, container, false);
    }

    public boolean hasLoadedData() {
        return false;
    }

    public boolean isActive() {
        // Returns true only while the kept list is empty, that is, before showData runs or after
        // it delivers an empty list.
        return levels.isEmpty();
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // Empty
    }

    protected InviteAwardLevelSource createInviteAwardPresenter() {
        return new InviteAwardLevelSource();
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void appendData(List<InviteAwardLevel> data) {

    }

    public void onLoadResult(int result, boolean refresh, boolean firstTime) {
    }

    @Override
    public void showRetry(String error, RetryListener retryListener) {
    }

    @Override
    public void showData(List<InviteAwardLevel> data) {
        // A new adapter is set instead of notifying the old one, because the old adapter still
        // holds the previous list; the list given here is kept by reference.
        levels = data;
        recyclerView.setAdapter(new InviteAwardAdapter(levels));
    }


    @Override
    public void setReachedEnd(boolean reachedEnd) {

    }

    public void removeLoadingFooter() {
    }

    @Override
    public void hideRefreshing() {

    }

    @Override
    public void showRefreshing() {

    }

    public void disableLoadMore() {
    }

    public void enableLoadMore() {
    }

    public boolean isLoadMoreEnabled() {
        return false;
    }
}
