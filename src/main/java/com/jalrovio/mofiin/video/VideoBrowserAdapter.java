/*
 * A feed adapter over a mixed list: Job rows, VideoBrowserHeaderItem markers, and a List of Jobs
 * shown as a horizontal trending strip. getItemTypeAt maps each item to a type code,
 * getItemLayoutId maps the code to a layout, createViewHolder builds the holder and bindItem fills
 * it. Each first defers to the superclass and handles only what it leaves unclaimed. A view-more
 * footer switches a section starting at expandStartPosition between 3 entries and all of
 * extraItems. markCompletedInList records a strip position that the next bind of the trending row
 * scrolls back to.
 */
package com.jalrovio.mofiin.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.base.FeedbackInlineRecyclerView;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

public class VideoBrowserAdapter extends FeedbackInlineRecyclerView<Object> {

	/**
	 * Created from the trending row's list on its first bind and reused afterwards; a later bind
	 * with a different list does not replace it.
	 */
	private VideoTrendingAdapter trendingAdapter;
	/**
	 * Receives trending strip clicks only; while null, those clicks are ignored.
	 */
	private ItemClickListener itemClickListener;

	/**
	 * -1 means no scroll is pending. markCompletedInList sets it and the next trending bind
	 * consumes it.
	 */
	private int pendingScrollPosition = -1;
	private int expandStartPosition;
	/**
	 * setExpanded changes only this flag and the footer label, not the rows in data.
	 */
	private boolean expanded;
	/**
	 * The collapsed section shows the first 3 entries, so this list must hold at least 3.
	 */
	private List<Object> extraItems;

	public interface ItemClickListener {

		/**
		 * The int passed is the clicked item's position within the trending strip.
		 */
		void itemClick(Job job, int state);
	}

	public VideoBrowserAdapter(List<Object> items, String feedbackTitle, int expandStartPosition, List<Object> extraItems) {
		super(items, feedbackTitle);
		this.expandStartPosition = expandStartPosition;
		this.extraItems = extraItems;
		this.expanded = false;
	}

	public void setExtraItems(List<Object> extraItems) {
		this.extraItems = extraItems;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void dismissItem(int state) {
		// Moves the expandable section's start index; data itself is left unchanged.
		expandStartPosition = state;
	}

	public void setItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	private void onTrendingItemClick(View view, int position, Object item) {
		if (itemClickListener != null) {
			// Items in the strip are assumed to be Jobs.
			itemClickListener.itemClick((Job) item, position);
		}
	}

	// Toggles between the collapsed and the expanded section of extra items
	private void onViewMoreClick(View itemView) {
		// Removes from the top index downward so lower indices stay valid. Collapsed removes 3
		// entries and expanded removes extraItems.size(). Example: start 10 with 6 extras expanded
		// removes 15 down to 10.
		for (int i = expandStartPosition + (expanded ? extraItems.size() : 3) - 1; i >= expandStartPosition; i--) {
			data.remove(i);
		}
		// After flipping, copies extraItems from index 0 into consecutive slots. Start 10 with 6
		// extras, collapsing, fills 10 to 12 with extras 0 to 2.
		expanded = !expanded;
		for (int i = 0; i < (expanded ? extraItems.size() : 3); i++) {
			data.add(expandStartPosition + i, extraItems.get(i));
		}
		// A full refresh, because the row count changes and the footer label must show the new
		// state.
		notifyDataSetChanged();
	}

	@Override
	public void bindItem(Object item, RecyclerView.ViewHolder viewHolder, int position) {
		super.bindItem(item, viewHolder, position);

		if (viewHolder instanceof ViewHolder) {
			((ViewHolder) viewHolder).bindJob((Job) item);
		} else if (viewHolder instanceof HotViewHolder) {
			((HotViewHolder) viewHolder).bindJob((Job) item);
		} else if (viewHolder instanceof TrendingViewHolder) {
			TrendingViewHolder vh = (TrendingViewHolder) viewHolder;

			// Built lazily because the strip's list only becomes available when its row is first
			// bound.
			if (trendingAdapter == null) {
				trendingAdapter = new VideoTrendingAdapter((List) item);
				trendingAdapter.setOnItemSelectedListener(this::onTrendingItemClick);
			}

			// The adapter is attached only once per holder view, so rebinding a recycled holder
			// does not reset the strip.
			if (vh.recyclerView.getAdapter() == null) {
				vh.recyclerView.setAdapter(trendingAdapter);
				vh.recyclerView.setFocusable(false);
			}

			// One-shot: the stored position is cleared once the strip has been scrolled to it.
			if (pendingScrollPosition > -1) {
				vh.recyclerView.scrollToPosition(pendingScrollPosition);
				pendingScrollPosition = -1;
			}
		} else if (viewHolder instanceof ViewMoreViewHolder) {
			// The listener and label are reapplied on every bind, because holders are recycled.
			viewHolder.itemView.setOnClickListener(this::onViewMoreClick);
			((ViewMoreViewHolder) viewHolder).setExpandedState(expanded);
		}
	}

	@Override
	public int getItemTypeAt(int position, boolean usePreviousData) {
		int lastItemViewType = super.getItemTypeAt(position, usePreviousData);

		// A negative value means the superclass leaves this position to this class.
		if (lastItemViewType < 0) {
			Object item = getItem(position);

			if (!(item instanceof VideoBrowserHeaderItem)) {
				// Types: 5 for the strip list, 3 for hot Jobs and 1 for other Jobs. Any other
				// non-header object fails the Job cast.
				if (item instanceof List) {
					return 5;
				}

				boolean isHot = ((Job) item).isHotVideo();

				if (isHot) {
					return 3;
				}

				return 1;
			}

			// Headers carry a layout id in getCount(); one matching none of the three cases falls
			// through and returns the superclass's negative value.
			switch (((VideoBrowserHeaderItem) item).getCount()) {
				case R.layout.view_footer_view_more:
					return 6;
				case R.layout.view_header_featured_video:
					return 2;
				case R.layout.view_header_trending_video:
					return 4;
			}
		}

		return lastItemViewType;
	}

	@Override
	public int getItemLayoutId(int viewType) {
		int lastItemLayoutId = super.getItemLayoutId(viewType);

		// A positive id means the superclass already supplied the layout for this type.
		if (lastItemLayoutId > 0) {
			return lastItemLayoutId;
		}

		switch (viewType) {
			case 2:
				return R.layout.view_header_featured_video;
			case 3:
				return R.layout.list_item_related_video;
			case 4:
				return R.layout.view_header_trending_video;
			case 5:
				return R.layout.list_item_videos_trending;
			case 6:
				return R.layout.view_footer_view_more;
			default:
				// Covers type 1 and any code not listed.
				return R.layout.list_item_video_browser;
		}
	}

	@Override
	public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
		RecyclerView.ViewHolder viewHolder = super.createViewHolder(itemView, viewType);

		if (viewHolder != null) {
			return viewHolder;
		}

		switch (viewType) {
			case 2:
				return new FeaturedHeaderViewHolder(itemView);
			case 3:
				return new HotViewHolder(itemView);
			case 4:
				// The trending header has nothing to bind, so a plain holder is enough.
				return new RecyclerView.ViewHolder(itemView) {
				};
			case 5:
				return new TrendingViewHolder(itemView);
			case 6:
				return new ViewMoreViewHolder(itemView);
			default:
				return new ViewHolder(itemView);
		}
	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.videoBrowserItem_imgBanner) SimpleDraweeView imgBanner;
		@BindView(R.id.videoBrowserItem_tvTitle) TextView tvTitle;
		@BindView(R.id.videoBrowserItem_tvEaredPoint) TextView tvPoint;
		@BindView(R.id.videoBrowserItem_tvViewNumber) TextView tvViewNumber;
		@BindView(R.id.videoBrowserItem_tvViewed) TextView tvViewed;
		@BindView(R.id.videoBrowserItem_tvSponsored) TextView tvSponsored;
		@BindView(R.id.videoBrowserItem_tvShareNumber) TextView tvShareNumber;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bindJob(Job job) {
			ImageUtils.loadImageUrl(imgBanner, job.getBanner());
			tvTitle.setText(job.getTitle());
			tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));
			tvShareNumber.setText(NumberUtils.formatCompact(job.getShareCount()));
			// Every branch sets all three views, so a recycled card never keeps a sponsored row's
			// visibility. INVISIBLE keeps the space each view takes in the layout.
			if (job.isSponsored()) {
				tvViewNumber.setVisibility(View.INVISIBLE);
				tvShareNumber.setVisibility(View.INVISIBLE);
				tvSponsored.setVisibility(View.VISIBLE);
			} else {
				tvViewNumber.setVisibility(View.VISIBLE);
				tvShareNumber.setVisibility(View.VISIBLE);
				tvSponsored.setVisibility(View.INVISIBLE);
			}
			// The viewed marker follows isCompleted, which markCompletedAt and markCompletedInList
			// set.
			if (job.isCompleted()) {
				tvViewed.setVisibility(View.VISIBLE);
			} else {
				tvViewed.setVisibility(View.INVISIBLE);
			}
		}
	}

	static class HotViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.relatedVideoItem_imgThumb) public SimpleDraweeView imgThumb;
		@BindView(R.id.relatedVideoItem_tvTitle) public TextView tvTitle;
		@BindView(R.id.relatedVideoItem_tvViewNumber) TextView tvViewNumber;

		public HotViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bindJob(Job job) {
			ImageUtils.loadImageUrl(imgThumb, job.getBanner());
			tvTitle.setText(job.getTitle());
			tvViewNumber.setText(NumberUtils.formatCompact(job.getClickCount()));
		}
	}

	static class TrendingViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.videosTrendingItem_rclVideos) RecyclerView recyclerView;

		public TrendingViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The layout manager and spacing decoration are added once per holder here, so
			// rebinding never stacks decorations.
			LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(layoutManager);
			int spacing = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.view_padding_medium);
			recyclerView.addItemDecoration(new ItemSpacingDecoration(spacing));
		}
	}

	static class FeaturedHeaderViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.headerFeaturedVideoView_tvMessage) TextView tvMessage;

		public FeaturedHeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			// The message is formatted once, when the holder is created, with the session user's
			// first name; rebinding does not refresh it.
			String message = String.format(itemView.getContext().getString(R.string.featured_video_message),
					SessionStore.getUser().getFirstName());
			tvMessage.setText(message);
		}
	}

	static class ViewMoreViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.footerViewMoreView_tvViewMore) TextView tvViewMore;

		public ViewMoreViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void setExpandedState(boolean expanded) {
			// Expanded shows the collapse text with an up arrow; collapsed shows view-more with a
			// drop-down arrow.
			tvViewMore.setText(expanded ? R.string.collapse : R.string.view_more);
			tvViewMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, expanded ? R.drawable.ic_arrow_up_blue
					: R.drawable.ic_drop_down_blue, 0);
		}
	}

	public void markCompletedInList(int position) {
		// Only the first List row is updated. Strip at data index 4 and position 2: job 2 is
		// marked completed, row 4 is refreshed, and its next bind scrolls the strip to 2.
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i) instanceof List) {
				((List<Job>) data.get(i)).get(position).setCompleted(true);
				pendingScrollPosition = position;
				notifyItemChanged(i);
				break;
			}
		}
	}

	public void markCompletedAt(int position) {
		// Out-of-range positions and non-Job rows are ignored without error.
		if (position < 0 || position >= data.size()) {
			return;
		}

		Object item = data.get(position);

		if (!(item instanceof Job)) {
			return;
		}

		((Job) item).setCompleted(true);
		notifyItemChanged(position);
	}
}
