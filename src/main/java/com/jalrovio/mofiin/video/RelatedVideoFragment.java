/*
 * A list screen of related videos and comments for one job, driven by an ArticleCommentsPresenter
 * built from the JOB_ID argument. newInstance packs the id, the serialized Job and a scroll anchor
 * into arguments that createPresenter, createAdapter and showData read later. Adapter taps on
 * heart, bookmark and comment likes go to the presenter's like/unlike or bookmark/unbookmark call,
 * chosen by the item's current state. The view callbacks then change the adapter in place. The
 * host must be VideoDetailActivity, because scrollToPosition casts the activity to it.
 */
package com.jalrovio.mofiin.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Comment;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;
import com.jalrovio.mofiin.v2.video.VideoDetailActivity;
import com.jalrovio.mofiin.video.item.RelatedVideoTitleItem;

import java.util.List;

public class RelatedVideoFragment extends LazyListFragment implements VideoCommentView {

	/**
	 * Set by the first showData, so the anchor check runs once per fragment instance even when
	 * later pages arrive.
	 */
	private boolean commentsScrolled;
	/**
	 * Created in onViewCreated and reused by every scrollToPosition call.
	 */
	private RecyclerView.SmoothScroller smoothScroller;

	/**
	 * The anchor may be null or empty, and then no scroll is scheduled.
	 */
	public static RelatedVideoFragment newInstance(Job article, String anchor) {
		RelatedVideoFragment fragment = new RelatedVideoFragment();
		Bundle args = new Bundle();
		args.putInt("JOB_ID", article.getId());
		args.putSerializable("JOB", article);
		args.putString("SCROLL_TO", anchor);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Runs from the delayed post in showData; the null check skips the presenter call if the list
	 * view no longer exists.
	 */
	private void isLoaded() {
		if (rcvItems != null) {
			getItemCount2();
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_observable_lazy_list, container, false);
	}

	protected PagingPresenter<Object> onAdFinished() {
		// Defaults to 0 when the argument is absent.
		int jobId = getArguments().getInt("JOB_ID", 0);
		return new ArticleCommentsPresenter(jobId);
	}

	@Override
	protected LazyRecyclerAdapter createAdapter(Context context, List data) {
		Job job = (Job) getArguments().getSerializable("JOB");
		RelatedVideoAdapter adapter = new RelatedVideoAdapter(data, job);
		// Each handler passes the row position along so the presenter can report which row to
		// toggle.
		adapter.setListener(new RelatedVideoAdapter.OnVideoActionListener() {

			@Override
			public void onHeartClicked(Job job, int position) {
				if (job.isLiked()) {
					((ArticleCommentsPresenter) presenter).unlikeArticle(job, position);
				} else {
					((ArticleCommentsPresenter) presenter).likeArticle(job, position);
				}
			}

			@Override
			public void onBookmarkClicked(Job job, int position) {
				if (job.isBookmarked()) {
					((ArticleCommentsPresenter) presenter).unbookmarkVideo(job, position);
				} else {
					((ArticleCommentsPresenter) presenter).bookmarkVideo(job, position);
				}
			}
		});
		// Registers the comment-like handler as a second listener, using a method reference.
		adapter.setListener(this::toggleCommentLike);
		return adapter;
	}

	private void toggleCommentLike(Comment comment) {
		if (comment.isLiked()) {
			((ArticleCommentsPresenter) presenter).unlikeComment(comment);
		} else {
			((ArticleCommentsPresenter) presenter).likeComment(comment);
		}
	}

	@Override
	protected int getDividerRes() {
		return 0;
	}

	@Override
	protected BasePresenter createPresenter() {
		return onAdFinished();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		disableRefresh();
		// SNAP_TO_START aligns the target row's top with the list's top, instead of scrolling only
		// until the row is visible.
		smoothScroller = new LinearSmoothScroller(getContext()) {
			@Override
			protected int getVerticalSnapPreference() {
				return LinearSmoothScroller.SNAP_TO_START;
			}
		};
	}

	@Override
	public void onItemSelected(View view, int adapterPosition, Object item) {
		// Only Job rows react. Finishing the current activity removes it from the back stack once
		// the new detail screen opens.
		if (item instanceof Job) {
			Job job = (Job) item;
			Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
			intent.putExtra("JOB_ID", job.getId());
			startActivity(intent);
			getActivity().finish();
		}
	}

	@Override
	public void showComment(Comment comment, int index) {
		((RelatedVideoAdapter) adapter).addItem(comment, index);
		// Scrolls right after the insert so the new comment comes into view.
		scrollToPosition(index);
	}

	public void getItemCount2() {
		((ArticleCommentsPresenter) presenter).scrollToFirstComment();
	}

	public void submitComment(Comment comment) {
		((ArticleCommentsPresenter) presenter).showNewComment(comment);
	}

	@Override
	public void scrollToPosition(int position) {
		((VideoDetailActivity) getActivity()).collapseAppBar();
		// Aims one row above the given index; index 5 scrolls so that row 4 sits at the top.
		smoothScroller.setTargetPosition(position - 1);
		rcvItems.getLayoutManager().startSmoothScroll(smoothScroller);
	}

	public boolean isEmpty() {
		// Treated as empty before the adapter exists.
		if (adapter == null) {
			return true;
		}

		return adapter.getDataSize() == 0;
	}

	@Override
	public void showData(List data) {
		super.showData(data);

		if (!commentsScrolled) {
			commentsScrolled = true;

			String anchor = getArguments().getString("SCROLL_TO");

			// Opened from a comment link: reload comments once the list is shown
			if (!TextUtils.isEmpty(anchor) && anchor.contains("comment")) {
				// postDelayed runs the check 200 ms later on the list's handler, after this
				// showData has returned.
				rcvItems.postDelayed(this::isLoaded, 200);
			}
		}
	}

	@Override
	public void insertCommentsTitle(int position) {
		adapter.addItemAt(position, new RelatedVideoTitleItem());
		// A single-item notification shifts later rows down by one without rebinding the whole
		// list.
		adapter.notifyItemInserted(position);
	}

	@Override
	public void toggleLike(int position) {
		((RelatedVideoAdapter) adapter).toggleLike(position);
	}

	@Override
	public void toggleBookmark(int position) {
		((RelatedVideoAdapter) adapter).toggleBookmark(position);
	}

	/**
	 * Delegates to the adapter's updateCommentCount for that row.
	 */
	public void markCommentAt(int position) {
		((RelatedVideoAdapter) adapter).updateCommentCount(position);
	}
}
