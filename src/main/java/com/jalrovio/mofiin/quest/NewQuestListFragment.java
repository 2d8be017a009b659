/*
 * Supplies what LazyListFragment needs for the list of new quests: the layout, a JobListLoader as
 * presenter and a JobAdapter for the rows. A selected item is taken as a Job, and its id is sent
 * to SubmitQuestActivity as JOB_ID.
 */
package com.jalrovio.mofiin.quest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.lockscreen.JobAdapter;

import java.util.List;

/**
 * The "new" page of the quest tab: the open quests from JobListLoader. A tap opens the quest to
 * submit it.
 */
public class NewQuestListFragment extends LazyListFragment {

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new JobListLoader();
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context ctx, List data) {
        // The list from the base class goes to JobAdapter unchanged.
        return new JobAdapter(data);
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        Intent intent = new Intent(getActivity(), SubmitQuestActivity.class);
        // The item is cast to Job without a check, so the adapter's data must hold only Job
        // objects.
        intent.putExtra("JOB_ID", ((Job) item).getId());
        startActivity(intent);
    }

    /**
     * The parent's refresh action for this tab only scrolls back to the top.
     */
    public void showProgress() {
        rcvItems.smoothScrollToPosition(0);
    }
}
