/*
 * Shows the lucky codes that EventPresenter loads page by page and answers that presenter's
 * EventView calls: the total goes to the hosting EventActivity, a newly shared code opens a share
 * dialog, and duplicate checks go to the adapter. Spacing comes from an item decoration, and the
 * empty and error images are hidden.
 */
package com.jalrovio.mofiin.v2.event;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.LuckyCode;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.custom.dialog.ReceivedLuckyCodeShareDialog;
import com.jalrovio.mofiin.custom.recyclerview.decoration.GridSpacingItemDecoration2;
import com.jalrovio.mofiin.shared.RetryListener;

import java.util.List;

public class EventFragment extends LazyListFragment implements EventView {

    @Override
    public void setCount(int count) {
        ((EventActivity) getActivity()).showTotalCount(count);
    }

    @Override
    public void showShareDialog(LuckyCode code) {
        ReceivedLuckyCodeShareDialog shareDialog = new ReceivedLuckyCodeShareDialog(getActivity());
        shareDialog.show();
        shareDialog.showCode(code);
        shareDialog.setDetailVisibility(View.GONE);
    }

    protected PagingPresenter<LuckyCode> createPagingPresenter() {
        return new EventPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        // shareLuckyCode casts the presenter to EventPresenter, so an override of
        // createPagingPresenter must still return one.
        return createPagingPresenter();
    }

    @Override
    public void showRetry(String message, RetryListener retryListener) {
        super.showRetry(message, retryListener);
        // Runs after super so this event-specific text is the last one written to the empty
        // message.
        tvEmptyMessage.setText(R.string.event_code_empty_message);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        return new EventAdapter(items);
    }

    @Override
    protected int getDividerRes() {
        // No divider resource; item spacing comes from the decoration added in setupLayoutManager.
        return 0;
    }

    @Override
    protected void setupLayoutManager() {
        super.setupLayoutManager();
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.view_margin_small);
        rcvItems.addItemDecoration(new GridSpacingItemDecoration2(0, spacing, true));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (imgEmpty != null) {
            imgEmpty.setVisibility(View.GONE);
        }
        if (imgError != null) {
            imgError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemSelected(View itemView, int position, Object item) {
        onCodeClicked(itemView, position, (LuckyCode) item);
    }

    public void onCodeClicked(View itemView, int position, LuckyCode model) {

    }

    @Override
    public boolean containsCode(LuckyCode model) {
        // Holds because createAdapter returns an EventAdapter; an override returning another
        // adapter breaks this cast.
        return ((EventAdapter) adapter).containsCode(model);
    }

    public void shareLuckyCode() {
        ((EventPresenter) presenter).shareLuckyCode();
    }
}
