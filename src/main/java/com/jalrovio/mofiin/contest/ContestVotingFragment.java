/*
 * The fragment builds ContestResultListPresenter from the host intent's extras, starts it with
 * refresh, and receives pages through the LazyListView calls. The first page creates
 * ContestVotingAdapter on the AdapterViewFlipper; later pages are appended to the adapter's list.
 * Each vote, skip or report hands the shown entry to the presenter and then calls showNextResult,
 * which asks for another page when three or fewer cards remain ahead and shows the empty view with
 * retry once the last card is passed and no page is left.
 */
package com.jalrovio.mofiin.contest;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.api.viewmodel.ReportReason;
import com.jalrovio.mofiin.api.viewmodel.defination.ReportReasonType;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListView;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.infra.category.ReportReasonRepository;
import com.jalrovio.mofiin.shared.RetryListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Voting cards of a contest, one entry at a time. Vote and skip both react to the shown entry and
 * move to the next one; the next page is loaded a few cards before the end. The host is a
 * ContestVotingActivity, whose intent carries CONTEST and optionally the CONTEST_RESULT shown first.
 */
public class ContestVotingFragment extends MvpFragment implements LazyListView<ContestResult> {
    private AdapterViewFlipper vwCards;
    private ContestVotingAdapter adapter;
    /**
     * Set by the presenter through setReachedEnd; while false, showNextResult keeps asking for
     * pages.
     */
    private boolean reachedEnd;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_voting, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new ContestResultListPresenter(getActivity().getIntent().getExtras());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vwCards = view.findViewById(R.id.contestVotingFragment_vwCards);
        view.findViewById(R.id.contestVotingFragment_btnVote).setOnClickListener(v -> vote(true));
        view.findViewById(R.id.contestVotingFragment_btnSkip).setOnClickListener(v -> vote(false));
        ((ContestResultListPresenter) presenter).refresh();
    }

    private ContestResult getCurrentResult() {
        // Null before the first page arrives and whenever the shown index is past the last card.
        if (adapter == null || vwCards.getDisplayedChild() >= adapter.getCount()) {
            return null;
        }
        return adapter.getItemAt(vwCards.getDisplayedChild());
    }

    private void vote(boolean isVoted) {
        ContestResult result = getCurrentResult();
        if (result == null) {
            return;
        }
        ((ContestResultListPresenter) presenter).vote(result, isVoted);
        // Moves on right after handing the vote to the presenter, without waiting for its request.
        showNextResult();
    }

    private void showNextResult() {
        // Reached only after getCurrentResult returned an entry, so adapter is set here.
        int next = vwCards.getDisplayedChild() + 1;
        // With 10 cards, moving from card 6 to 7 gives 7 >= 7 and asks for the next page; every
        // later move asks again until setReachedEnd(true).
        if (!reachedEnd && next >= adapter.getCount() - 3) {
            ((ContestResultListPresenter) presenter).loadNextPage();
        }
        // Past the last card while pages remain, the flipper stays on the current card.
        if (next < adapter.getCount()) {
            vwCards.setDisplayedChild(next);
        } else if (reachedEnd) {
            // With no pages left the flipper is hidden and the empty state shown, with null text
            // and listener.
            vwCards.setVisibility(View.GONE);
            showEmptyWithRetry(null, null);
        }
    }

    /**
     * Reports the shown entry with a reason picked from the stored report reasons, or typed in
     * when none are stored.
     */
    public void showReportDialog() {
        ContestResult result = getCurrentResult();
        if (result == null) {
            return;
        }
        // A null or empty list falls back to a free-text input.
        List<ReportReason> reasons = new ReportReasonRepository().getReportReasons(ReportReasonType.CONTEST_RESULT);
        if (reasons != null && !reasons.isEmpty()) {
            // Dialog items are the reasons' values, so the tapped index maps back to the same
            // value.
            String[] values = new String[reasons.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = reasons.get(i).getValue();
            }
            new AlertDialog.Builder(getContext())
                    .setItems(values, (dialog, which) -> report(result, values[which]))
                    .show();
        } else {
            // The EditText is created in code as the whole dialog body; cancel only closes the
            // dialog.
            EditText input = new EditText(getContext());
            new AlertDialog.Builder(getContext())
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> report(result, input.getText().toString()))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void report(ContestResult result, String reason) {
        // An empty pick or empty typed text reports nothing and keeps the card shown.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        ((ContestResultListPresenter) presenter).report(result, reason);
        // Like a vote, a report moves past the entry at once.
        showNextResult();
    }

    /**
     * The host must be a ContestVotingActivity, or the cast throws ClassCastException; position is
     * not used.
     */
    private void onShare(ContestResult item, int position) {
        ((ContestVotingActivity) getActivity()).shareLink(item.getShareLink());
    }

    /**
     * The first call creates the cards; later calls add to them, so the own entry shown before the
     * first page stays in front.
     */
    @Override
    public void showData(List<ContestResult> data) {
        if (adapter == null) {
            // The data is copied into a new ArrayList because appendData later adds to the
            // adapter's own list; isVideoContest is fixed for the adapter's life.
            adapter = new ContestVotingAdapter(new ArrayList<>(data), ((ContestResultListPresenter) presenter).isVideoContest());
            adapter.setOnShareListener(this::onShare);
            vwCards.setAdapter(adapter);
        } else {
            appendData(data);
        }
    }

    @Override
    public void appendData(List<ContestResult> data) {
        // Mutates the list the adapter holds, then redraws; only valid after showData created the
        // adapter.
        adapter.getItems().addAll(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setReachedEnd(boolean reachedEnd) {
        this.reachedEnd = reachedEnd;
    }

    /**
     * Presenter errors go to the fragment's error view with its retry action.
     */
    @Override
    public void showRetry(String text, RetryListener callback) {
        showErrorWithRetry(text, callback);
    }

    /**
     * No-data is left empty here; the end of the cards is handled in showNextResult instead.
     */
    @Override
    public void showNoData() {
    }

    @Override
    public boolean hasLoadedData() {
        return adapter != null && adapter.getCount() > 0;
    }

    @Override
    public boolean isActive() {
        // True only until the first card exists, the inverse of hasLoadedData.
        return !hasLoadedData();
    }

    /**
     * These refresh, footer and load-more hooks are no-ops, so paging shows only through card
     * changes and the empty or error views.
     */
    @Override
    public void hideRefreshing() {
    }

    @Override
    public void showRefreshing() {
    }

    @Override
    public void removeLoadingFooter() {
    }

    @Override
    public void disableLoadMore() {
    }

    @Override
    public void enableLoadMore() {
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Always true, so the view never reports load-more as disabled.
        return true;
    }
}
