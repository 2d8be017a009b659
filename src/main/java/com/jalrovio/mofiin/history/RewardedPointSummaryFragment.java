/*
 * Shows rewarded point totals per category as a single list without load-more. Tapping a row opens
 * the history screen for that category, passing along the category key and title.
 */
package com.jalrovio.mofiin.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;

import java.util.List;

public class RewardedPointSummaryFragment extends LazyListFragment<RewardedPointSummaryItem> {
    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List<RewardedPointSummaryItem> items) {
        return new RewardedPointSummaryAdapter(items);
    }

    @Override
    public void onItemSelected(View view, int position, RewardedPointSummaryItem item) {
        openHistory(view, position, item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load-more is turned off after the base view setup because the summary loader always
        // issues the same single request, whatever the paging parameters.
        disableLoadMore();
    }

    public void openHistory(View view, int position, RewardedPointSummaryItem item) {
        // RewardedPointHistoryFragment reads the same REWARDED_POINT_TYPE key from its activity's
        // intent to filter its request.
        Intent intent = new Intent(getActivity(), RewardedPointHistoryActivity.class);
        intent.putExtra("REWARDED_POINT_TYPE", item.getType());
        intent.putExtra("TITLE", item.getTitle());
        startActivity(intent);
    }

    @Override
    protected PagingPresenter<RewardedPointSummaryItem> createPresenter() {
        return new RewardedPointSummaryLoader();
    }
}
