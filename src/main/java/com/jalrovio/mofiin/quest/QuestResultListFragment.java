/*
 * Shows the user's quest results as a paged, scroll-observed list and opens SubmitQuestActivity
 * for a chosen result. The presenter is a QuestResultListLoader built through onAdFinished, and it
 * is refreshed whenever a QUEST_SUBMITTED broadcast arrives. The adapter is a QuestResultAdapter
 * with a loading footer. Scroll states and, when the content fits on screen, fling gestures become
 * start or stop calls on MainActivity media.
 */
package com.jalrovio.mofiin.quest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.FlingSwipeListener;
import com.jalrovio.mofiin.custom.recyclerview.ObservableRecyclerView;
import com.jalrovio.mofiin.custom.recyclerview.ScrollState;
import com.jalrovio.mofiin.custom.recyclerview.ScrollViewCallbacks;
import com.jalrovio.mofiin.v2.main.MainActivity;

import java.util.List;

public class QuestResultListFragment extends LazyListFragment implements ScrollViewCallbacks {

    private BroadcastReceiver questSubmittedReceiver = new BroadcastReceiver() {

        // The cast holds because createPresenter returns the QuestResultListLoader from
        // onAdFinished, which is typed as a PagingPresenter.
        @Override
        public void onReceive(Context context, Intent intent) {
            ((PagingPresenter) presenter).refresh();
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    protected PagingPresenter<QuestResult> onAdFinished() {
        return new QuestResultListLoader();
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context ctx, List data) {
        QuestResultAdapter adapter = new QuestResultAdapter(data);
        // The Apply-again button and a tap on a row both open SubmitQuestActivity with the result
        // as the QUEST_RESULT extra.
        adapter.setReapplyListener((view, pos, questResult) -> {
            openSubmitQuestFromAdapter(view, pos, questResult);
        });
        // Footer row shown while further pages load.
        adapter.addFooter(R.layout.view_loading_more);
        return adapter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Registered with the view and removed in onDestroyView, so refreshes only run while the
        // list exists.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(questSubmittedReceiver,
                new IntentFilter("QUEST_SUBMITTED"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(questSubmittedReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cast on the next line needs rcvItems, from fragment_observable_lazy_list, to be an
        // ObservableRecyclerView.
        super.onViewCreated(view, savedInstanceState);
        ((ObservableRecyclerView) rcvItems).setScrollViewCallbacks(this);

        // When the content is no taller than the list it cannot scroll, so scroll states give no
        // signal and flings stand in: a swipe up starts media, a swipe down stops it.
        rcvItems.setOnFlingListener(new FlingSwipeListener(true) {
            @Override
            public void onSwipeUp() {
                // Example: a scroll range of 800 against a height of 1200 means everything is
                // visible, so the fling counts; a range of 3000 leaves it to the scroll callbacks.
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    startMainMedia();
                }
            }

            @Override
            public void onSwipeDown() {
                super.onSwipeDown();
                if (rcvItems.computeVerticalScrollRange() <= rcvItems.getHeight()) {
                    isLoaded();
                }
            }
        });
    }

    @Override
    public void onScrollChanged(int i, boolean b, boolean b1) {
    }

    @Override
    public void onScrollStateChanged(ScrollState scrollState) {
        // UP stops MainActivity media through isLoaded; DOWN starts it through startMainMedia.
        if (scrollState == ScrollState.UP) {
            isLoaded();

        } else if (scrollState == ScrollState.DOWN) {
            startMainMedia();
        }
    }

    @Override
    public void onItemSelected(View sender, int pos, Object item) {
        // Assumes every selectable item is a QuestResult.
        openSubmitQuest(sender, pos, (QuestResult) item);
    }

    @Override
    public void onDownMotionEvent() {

    }

    public void showProgress() {
        // Scrolls smoothly back to the first row; QuestFragment.refreshCurrentPage calls it when
        // this page is current.
        rcvItems.smoothScrollToPosition(0);
    }

    protected void startMainMedia() {
        // Both media helpers do nothing unless the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).startMedia();
        }
    }

    protected void isLoaded() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).stopMedia();
        }
    }

    private void openSubmitQuestFromAdapter(View vw, int pos, QuestResult questResult) {
        // Passes the chosen result to SubmitQuestActivity as the QUEST_RESULT extra.
        Intent intent = new Intent(getActivity(), SubmitQuestActivity.class);
        intent.putExtra("QUEST_RESULT", questResult);
        startActivity(intent);
    }

    public void openSubmitQuest(View vw, int pos, QuestResult questResult) {
        Intent intent = new Intent(getActivity(), SubmitQuestActivity.class);
        intent.putExtra("QUEST_RESULT", questResult);
        startActivity(intent);
    }
}
