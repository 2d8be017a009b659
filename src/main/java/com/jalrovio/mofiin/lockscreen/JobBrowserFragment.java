/*
 * Shows loaded jobs one per page in a horizontal pager, with previous/next arrows, an action
 * button and a points label describing the page in view. JobListPresenter supplies pages of jobs
 * through showData and appendData, each of which calls OnPageChanged so the arrows and bindJob
 * follow the current page. The action button, a list item click or viewJob lead to openJob, which
 * launches a browser, an in-app deep link or a screen chosen by job type. Completion arrives
 * either as a local broadcast carrying JOB_ID or as the result of the external-link launch, and
 * both mark the job completed and rebind it; the receiver is registered in onCreateView and
 * released in onDestroyView.
 */
package com.jalrovio.mofiin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.defination.ArticleAction;
import com.jalrovio.mofiin.article.ver2.article.detail.NewArticleDetailsActivity;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.helper.RewardTracker;
import com.jalrovio.mofiin.monetization.MonetizationTabFragment;
import com.jalrovio.mofiin.quest.SubmitQuestActivity;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;

import java.util.List;

public class JobBrowserFragment extends LazyListFragment implements RecyclerViewPager.OnPageChangedListener, LoadingListView {
    @BindView(R.id.newsBrowserFragment_rootView)
    public ViewGroup rootView;

    @BindView(R.id.unlockView_imgUnlock)
    public ImageView imgClose;

    @BindView(R.id.unlockView_imgAction)
    public ImageView imgAction;

    @BindView(R.id.unlockView_imgNext)
    public ImageView imgNext;

    @BindView(R.id.unlockView_tvPoint)
    public TextView tvPoint;

    @BindView(R.id.newsBrowserFragment_imgPrevious)
    public ImageView imgPrevious;

    @BindView(R.id.newsBrowserFragment_loadingLayout)
    public ViewGroup placeHolderLayout;

    /**
     * Index of the page last bound; onActivityResult relies on it to know which job the returning
     * browser belonged to.
     */
    protected int currentPosition = 0;

    /**
     * A missing JOB_ID extra reads as 0; the job is updated only when it is both found and
     * indexed, so an unknown id changes nothing.
     */
    private BroadcastReceiver jobCompletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null && rcvItems != null) {
                final int jobId = intent.getIntExtra("JOB_ID", 0);
                Job job = ((JobAdapter) adapter).findJobById(jobId);
                int position = ((JobAdapter) adapter).indexOfJob(jobId);
                if (job != null && position > -1) {
                    job.setCompleted(true);
                    // Replaces the item without a general refresh, then rebinds the controls so
                    // the label switches to its "completed" text.
                    adapter.setItemSilently(position, job);
                    bindJob(position);
                }
            }
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_browser, container, false);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List data) {
        JobAdapter adapter = new JobAdapter(data);
        adapter.setLoadMoreEnabled(true);
        adapter.addFooter(R.layout.view_loading_more_job_browser);
        return adapter;
    }

    @Override
    public void showPlaceholder() {
        placeHolderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createJobListPresenter();
    }

    protected PagingPresenter<Job> createJobListPresenter() {
        return new JobListPresenter();
    }

    @Override
    protected int getDividerRes() {
        return -1;
    }

    @OnClick(R.id.unlockView_imgAction)
    public void viewJob() {
        viewCurrentJob();
    }

    @OnClick(R.id.unlockView_imgUnlock)
    public void closeFragment() {
        getActivity().finish();
    }

    protected void viewCurrentJob() {
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, which the bounds check
        // below rejects.
        currentPosition = ((LinearLayoutManager) rcvItems.getLayoutManager()).findFirstVisibleItemPosition();
        if (adapter != null && currentPosition < adapter.getDataSize() && currentPosition >= 0) {
            Job job = (Job) adapter.getData().get(currentPosition);
            openJob(job);
        }
    }

    @Override
    public void onItemSelected(View view, int position, Object model) {
        Job job = (Job) model;
        onJobClicked(view, position, job);
    }

    public void onJobClicked(final View view, int position, Job model) {
        openJob(model);
    }

    private void openJob(Job job) {
        // External links open only if some app can handle the URI; the reward is recorded just
        // before launch, and the result code ties the return to onActivityResult.
        if (job.isExternalLink()) {
            Uri uri = Uri.parse(job.getUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                RewardTracker.getInstance().readArticle(job.getId(), ArticleAction.VIEW);
                startActivityForResult(intent, 291);
            }
        } else {
            Intent intent;
            // A substring match, so any URL containing the scheme, not only one starting with it,
            // is sent as a view intent.
            if (job.getUrl().contains("mofiin://")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(job.getUrl()));
                if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
                    Log.d(MonetizationTabFragment.class.getName(), "No Intent available to handle action");
                    return;
                }
            } else {
                switch (job.getType()) {
                    case ARTICLE:
                        intent = new Intent(getActivity(), NewArticleDetailsActivity.class);
                        intent.putExtra("JOB_ID", job.getId());
                        break;
                    case VIDEO:
                        // Video builds and starts its own intent, so it returns before the shared
                        // startActivity below.
                        startActivity(VideoDetailActivity.Companion.newIntent(getContext(), job.getId()));
                        return;
                    case SEEDING:
                        intent = new Intent(getActivity(), SubmitQuestActivity.class);
                        intent.putExtra("JOB_ID", job.getId());
                        break;
                    // Other types that are not external links and carry no deep link open nothing.
                    default:
                        return;
                }
            }
            startActivity(intent);
        }
    }

    @Override
    public void showData(List data) {
        super.showData(data);
        // Binds the first job and sets the arrows as if the pager had landed on page 0; with one
        // job, both arrows are hidden.
        if (data != null && !data.isEmpty()) {
            OnPageChanged(-1, 0);
        }
    }

    @Override
    public void appendData(List data) {
        super.appendData(data);
        // Reapplies the arrows against the larger size: on page 9 of 10 next is hidden, and after
        // ten more jobs arrive 9 is no longer the last index, so next shows again.
        currentPosition = ((LinearLayoutManager) rcvItems.getLayoutManager()).findFirstVisibleItemPosition();
        //force enable/disable next/back
        OnPageChanged(currentPosition - 1, currentPosition);
    }

    @Override
    public void hideProgressBar() {
        super.hideProgressBar();
        hidePlaceholder();
    }

    public void hidePlaceholder() {
        placeHolderLayout.setVisibility(View.GONE);
    }

    // Page change callback of the pager
    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        // Negative positions are ignored, so the -1 passed as oldPosition never matters.
        if (adapter != null && newPosition >= 0) {
            if (newPosition == 0) {
                imgPrevious.setVisibility(View.INVISIBLE);
            } else {
                imgPrevious.setVisibility(View.VISIBLE);
            }
            // Both arrows are hidden on a single-job list because 0 is then both first and last;
            // with 5 jobs, page 4 hides only next.
            if (newPosition == adapter.getDataSize() - 1) {
                imgNext.setVisibility(View.INVISIBLE);
            } else {
                imgNext.setVisibility(View.VISIBLE);
            }
            currentPosition = newPosition;
            if (currentPosition >= 0 && currentPosition < adapter.getDataSize()) {
                bindJob(currentPosition);
            }
        }
    }

    /**
     * Picks the action icon by job type, then shows points only when the job is worth more than
     * zero.
     */
    private void bindJob(int position) {
        Job job = (Job) ((JobAdapter) adapter).getItem(position);
        switch (job.getType()) {
            case BANNER:
                imgAction.setImageResource(R.drawable.selector_web_button);
                break;
            case VIDEO:
                imgAction.setImageResource(R.drawable.selector_view_video_button);
                break;
            case SEEDING:
                imgAction.setImageResource(R.drawable.selector_seeding_button);
                break;
            default:
                imgAction.setImageResource(R.drawable.selector_view_button);
                break;
        }

        if (job.getPoints() > 0) {
            String msg;
            // Completed jobs show a per-type "done" message instead of the points offer.
            if (job.isCompleted()) {
                int resId;
                switch (job.getType()) {
                    case VIDEO:
                        resId = R.string.viewed;
                        break;
                    case SEEDING:
                        resId = R.string.have_joined_this_video;
                        break;
                    default:
                        resId = R.string.have_read_this_news;
                        break;
                }
                msg = getString(resId);
            } else {
                msg = getString(R.string.add_point_format, NumberUtils.formatInteger(job.getPoints()));
            }
            tvPoint.setText(msg);
            tvPoint.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the label's space so the layout does not shift between pages.
            tvPoint.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paging replaces pull-to-refresh here.
        disableRefresh();
        ((RecyclerViewPager) rcvItems).addOnPageChangedListener(this);

        errorView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        emptyView.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Registered once per view creation and unregistered in onDestroyView, keeping
        // registrations paired across view rebuilds.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(jobCompletedReceiver, new IntentFilter("COIN_ADDED_WHEN_READ_ARTICLE"));
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code counts, so returning from the browser marks the current page's job
        // completed.
        if (requestCode == 291) {
            Job job = (Job) ((JobAdapter) adapter).getItem(currentPosition);
            job.setCompleted(true);
            bindJob(currentPosition);
        }
    }

    @Override
    public void onDestroyView() {
        ((RecyclerViewPager) rcvItems).removeOnPageChangedListener(this);
        // Unregistered before the base class tears down the view.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(jobCompletedReceiver);
        super.onDestroyView();
    }
}
