/*
 * Shows Jobs from a JobListPresenter in a paged list rendered by VideoHistoryAdapter. Tapping a
 * row opens VideoDetailActivity with that job's id. createPresenter goes through onAdFinished, so
 * a subclass can swap in another presenter.
 */
package com.jalrovio.mofiin.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;

import java.util.List;

public class VideoHistoryFragment extends LazyListFragment {
    @Override
    protected BasePresenter createPresenter() {
        return onAdFinished();
    }

    protected PagingPresenter<Job> onAdFinished() {
        return new JobListPresenter();
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List items) {
        return new VideoHistoryAdapter(items);
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        // Every selected item is cast to Job; a non-Job item throws.
        openJobDetail(view, position, (Job) item);
    }

    public void openJobDetail(View view, int position, Job item) {
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("JOB_ID", item.getId());
        startActivity(intent);
    }
}
