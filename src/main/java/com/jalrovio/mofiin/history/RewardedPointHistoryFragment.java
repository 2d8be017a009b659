/*
 * Lists one category of rewarded point history in a lazy, paged list. The category comes from the
 * hosting activity's REWARDED_POINT_TYPE extra and is passed to the loader. Item taps are routed
 * to onHistoryItemSelected, which does nothing here.
 */
package com.jalrovio.mofiin.history;

import android.content.Context;
import android.view.View;

import com.jalrovio.mofiin.api.viewmodel.RewardedPointHistory;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;

import java.util.List;

public class RewardedPointHistoryFragment extends LazyListFragment<RewardedPointHistory> {
    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List<RewardedPointHistory> items) {
        return new RewardedPointHistoryAdapter(items);
    }



    @Override
    public void onItemSelected(View view, int position, RewardedPointHistory item) {
        onHistoryItemSelected(view,position,item);
    }

    public void onHistoryItemSelected(View view, int position, RewardedPointHistory item) {

    }

    @Override
    protected PagingPresenter<RewardedPointHistory> createPresenter() {
        // The fragment must already be attached so that getActivity() is non-null. A missing extra
        // gives a null type, which the loader leaves out of the request.
        String type=getActivity().getIntent().getStringExtra("REWARDED_POINT_TYPE");
        return new RewardedPointHistoryLoader(type);
    }
}
