/*
 * Adapter for the topic list: it shows six placeholder rows through its base class, then binds
 * each Topic's image, name, article count and follow state, and reports follow taps to a listener
 * set from outside. The follow flag lives on the Topic objects, so toggleFollow and
 * getFollowedTopics both read and write that shared list.
 */
package com.jalrovio.mofiin.v2.topic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Topic;
import com.jalrovio.mofiin.base.PlaceholderRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.v2.feed.FeedTopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicsAdapter extends PlaceholderRecyclerAdapter<Topic> {
    private FeedTopicAdapter.OnFollowButtonClickListener followListener;

    public TopicsAdapter(List<Topic> data) {
        super(data);
    }

    @Override
    protected int getPlaceholderCount() {
        // Count handed to the base class for placeholder rows.
        return 6;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_topic_placeholder_v2;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.list_item_topic_v2;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void bindItem(final Topic topic, RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vh = (ViewHolder) holder;
        Context context = vh.itemView.getContext();
        ImageUtils.loadImageUrl(vh.imgThumb, topic.getPhoto());
        vh.tvName.setText(topic.getName());
        // The article count is substituted into the localized format string.
        vh.tvCount.setText(String.format(context.getString(R.string.topic_article_format), topic.getArticleCount()));
        // Followed topics get the following style and label, and others get the accent button and
        // follow label; both are set on every bind because rows are reused.
        if (topic.isFollowed()) {
            vh.btnFollow.setBackgroundResource(R.drawable.background_topic_follow_button);
            vh.btnFollow.setText(context.getString(R.string.following));
        } else {
            vh.btnFollow.setBackgroundResource(R.drawable.selector_accent_rounded_button);
            vh.btnFollow.setText(context.getString(R.string.follow));
        }
        // The listener captures the position given at bind time.
        vh.btnFollow.setOnClickListener((view) -> onFollowClicked(topic, position, view));
    }

    private void onFollowClicked(Topic topic, int position, View view) {
        // Taps are ignored until setFollowListener supplies a listener; the constant string is
        // passed as the third argument.
        if (followListener != null) {
            followListener.onFollowButtonClicked(topic, position, "ITEM_ID");
        }
    }

    public void setFollowListener(FeedTopicAdapter.OnFollowButtonClickListener followListener) {
        this.followListener = followListener;
    }

    public List<Topic> getFollowedTopics() {
        List<Topic> topics = new ArrayList<>();
        // Keeps list order; an empty list gives an empty result.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isFollowed()) {
                topics.add(data.get(i));
            }
        }
        return topics;
    }

    public void toggleFollow(int topicId) {
        for (int i = 0; i < data.size(); i++) {
            // Only the first topic with a matching id flips, and only its row is redrawn; an
            // unknown id changes nothing.
            if (data.get(i).getId() == topicId) {
                data.get(i).setFollowed(!data.get(i).isFollowed());
                notifyItemChanged(i);
                break;
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topicItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.topicItem_tvName)
        TextView tvName;
        @BindView(R.id.topicItem_tvCount)
        TextView tvCount;
        @BindView(R.id.topicItem_btnFollow)
        Button btnFollow;
        @BindView(R.id.topicItem_lnlInfo)
        View lnlInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
