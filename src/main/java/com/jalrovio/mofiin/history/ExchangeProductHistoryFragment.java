/*
 * Lists product exchanges through LazyListFragment, with ExchangeProductHistoryLoader as the
 * paging presenter and ExchangeProductHistoryAdapter for rows. A tap on an item opens
 * ExchangeProductHistoryDetailActivity with the history attached only when its product is
 * delivered OFFLINE; page-marker rows and ONLINE items do nothing.
 */
package com.jalrovio.mofiin.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrovio.mofiin.api.viewmodel.ExchangeProductHistory;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;

import java.util.List;

public class ExchangeProductHistoryFragment extends LazyListFragment {
    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        return new ExchangeProductHistoryAdapter(data, ExchangeProductHistoryFragment.class.getName());
    }

    @Override
    public void onItemSelected(View v, int position, Object data) {
        onHistorySelected(v, position, (ExchangeProductHistory) data);
    }

    public void onHistorySelected(View v, int position, ExchangeProductHistory history) {
        // Page-marker positions are not exchange entries, so they are filtered out before the cast
        // data is used.
        if (!((ExchangeProductHistoryAdapter) adapter).isPageMarker(position)) {
            Intent intent;

            switch (history.getProduct().getDeliveryMethod()) {
                case OFFLINE:
                    intent = new Intent(getActivity(), ExchangeProductHistoryDetailActivity.class);
                    // The detail screen receives the whole history under the EXCHANGE_HISTORY key.
                    intent.putExtra("EXCHANGE_HISTORY", history);
                    startActivity(intent);
                    break;
                case ONLINE:
                default:
                    break;
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // createPresenter delegates to onAdFinished, which a subclass may override to supply
        // another paging presenter.
        return onAdFinished();
    }

    protected PagingPresenter<ExchangeProductHistory> onAdFinished() { return new ExchangeProductHistoryLoader(); }
}
