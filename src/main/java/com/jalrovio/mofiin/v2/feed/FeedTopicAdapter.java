/*
 * Shows a list of topics in a header and footer aware recycler adapter, with two row kinds: normal
 * topic rows and an add more row chosen by the topic's own flag. While the inherited enabled flag
 * is off, the adapter reports a fixed five rows and shows placeholder views instead of topic data.
 * Follow button clicks are passed to a listener together with the source tag set through
 * setSource, and toggleFollow flips a topic's follow state locally and refreshes its row.
 */
package com.jalrovio.mofiin.v2.feed;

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
import com.jalrovio.mofiin.base.HeaderFooterRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.ArrayList;

public class FeedTopicAdapter extends HeaderFooterRecyclerAdapter<Topic, RecyclerView.ViewHolder> {

    /**
     * When false, topic rows hide both the follow button and its placeholder button.
     */
    private boolean showFollow = true;
    private String source;
    private OnFollowButtonClickListener listener;

    public FeedTopicAdapter() {
        super(new ArrayList<>());
    }

    public FeedTopicAdapter(boolean showFollow) {
        super(new ArrayList<>());
        this.showFollow = showFollow;
    }

    /**
     * Does nothing while no listener is set, so clicks before setOnFollowButtonClickListener are
     * dropped.
     */
    private void notifyFollowClicked(Topic topic, int position, View view) {
        if (listener != null) {
            listener.onFollowButtonClicked(topic, position, source);
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // View type 1 is the add more row and gets its own layout; every other value uses the
        // topic layout.
        return viewType != 1 ? R.layout.list_item_feed_topic_v2 : R.layout.list_item_add_more;
    }

    @Override
    public void bindItem(Topic topic, RecyclerView.ViewHolder holder, int position) {
        // Only normal topic rows are filled here; add more rows use a plain holder with no bound
        // fields, so casting them to ViewHolder would fail.
        if (getDataViewType(position) == 0) {
            ViewHolder itemHolder = (ViewHolder) holder;
            Context context = holder.itemView.getContext();
            ImageUtils.loadImageUrl(itemHolder.imgThumb, topic.getPhoto());
            itemHolder.tvName.setText(topic.getName());
            itemHolder.tvCount.setText(String.format(context.getString(R.string.topic_article_format), topic.getArticleCount()));

            if (topic.isFollowed()) {
                itemHolder.btnFollow.setBackgroundResource(R.drawable.background_topic_follow_button);
                itemHolder.btnFollow.setText(context.getString(R.string.following));
            } else {
                itemHolder.btnFollow.setBackgroundResource(R.drawable.selector_accent_rounded_button);
                itemHolder.btnFollow.setText(context.getString(R.string.follow));
            }

            // The listener gets the topic and the position captured when this row was bound, plus
            // the current source value.
            itemHolder.btnFollow.setOnClickListener((view) -> notifyFollowClicked(topic, position, view));

            if (!showFollow) {
                itemHolder.btnFollow.setVisibility(View.GONE);
                itemHolder.btnPlaceHolder.setVisibility(View.GONE);
            }
        }
    }

    public void setOnFollowButtonClickListener(OnFollowButtonClickListener listener) {
        this.listener = listener;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    protected int getDataViewType(int position) {
        // Returns type 1 only when enabled, data is present and the item at that position is
        // marked as add more, so every placeholder row while disabled counts as a normal topic
        // row.
        return enabled && data != null && getItem(position).isAddMore() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        // Any non-zero type gets an empty anonymous holder, which is why bindItem and
        // onBindViewHolder only cast for type 0.
        return viewType != 0 ? new RecyclerView.ViewHolder(view) {}
                             : new ViewHolder(view);
    }

    @Override
    public int getDataSize() {
        // While disabled the size is fixed, so even an empty data list shows five placeholder
        // rows.
        return !enabled ? 5 : super.getDataSize();
    }

    /**
     * Matches by id and flips only the first match, then notifies that data index; an unknown id
     * or null data leaves everything unchanged.
     */
    public void toggleFollow(int topicId) {
        if (data == null) return;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId() == topicId) {
                data.get(i).setFollowed(!data.get(i).isFollowed());
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This outer check has no braces, so it governs the whole if else below: for type 0 rows a
        // disabled adapter shows placeholders and returns before the base binding, while an
        // enabled one reveals the info views first. Add more rows skip both branches and go
        // straight to the base call.
        if (getDataViewType(position) == 0)
        if (!enabled) {
            ViewHolder itemHolder = (ViewHolder)holder;
            itemHolder.lnlInfo.setVisibility(View.INVISIBLE);
            itemHolder.btnFollow.setVisibility(View.INVISIBLE);
            itemHolder.btnPlaceHolder.setVisibility(View.VISIBLE);
            itemHolder.imgPlaceHolder.setVisibility(View.VISIBLE);
            return;
        } else {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.lnlInfo.setVisibility(View.VISIBLE);
            itemHolder.btnFollow.setVisibility(View.VISIBLE);
            itemHolder.btnPlaceHolder.setVisibility(View.INVISIBLE);
            itemHolder.imgPlaceHolder.setVisibility(View.INVISIBLE);
        }
        super.onBindViewHolder(holder, position);
    }

    public interface OnFollowButtonClickListener {
        void onFollowButtonClicked(Topic topic, int position, String source);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.feedTopicItem_imgThumb)
        SimpleDraweeView imgThumb;
        @BindView(R.id.feedTopicItem_tvName)
        TextView tvName;
        @BindView(R.id.feedTopicItem_tvCount)
        TextView tvCount;
        @BindView(R.id.feedTopicItem_lnlInfo)
        View lnlInfo;
        @BindView(R.id.feedTopicItem_btnPlaceHolder)
        View btnPlaceHolder;
        @BindView(R.id.feedTopicItem_imgPlaceHolder)
        View imgPlaceHolder;
        @BindView(R.id.feedTopicItem_btnFollow)
        Button btnFollow;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
