/*
 * Binds a list of contest results to voting cards for an AdapterView. getView reuses a recycled
 * row when one is given and fills the cover, avatar, name, compact vote count and title from the
 * result at that position. It also wires the share icon to the OnShareListener set by the caller.
 * Row ids are positions, and the adapter reads and returns the same list it was given.
 */
package com.jalrovio.mofiin.contest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ContestResult;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

public class ContestVotingAdapter extends BaseAdapter {
    private OnShareListener listener;
    private List<ContestResult> items;
    private boolean showPlay;

    public interface OnShareListener {
        /**
         * Receives the result and its position as they were when the row was bound.
         */
        void onShare(ContestResult item, int position);
    }

    public ContestVotingAdapter(List<ContestResult> items, boolean showPlay) {
        this.items = items;
        this.showPlay = showPlay;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ContestResult getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are added or removed.
        return position;
    }

    public List<ContestResult> getItems() {
        // Returns the backing list itself, so changes made through it appear on the next bind.
        return items;
    }

    public void setOnShareListener(OnShareListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled row is offered.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_contest_voting, parent, false);
        }

        SimpleDraweeView imgCover = (SimpleDraweeView) convertView.findViewById(R.id.contestVotingItem_imgCover);
        SimpleDraweeView imgAvatar = (SimpleDraweeView) convertView.findViewById(R.id.contestVotingItem_imgAvatar);
        TextView tvUsername = (TextView) convertView.findViewById(R.id.contestVotingItem_tvUsername);
        TextView tvVoteCount = (TextView) convertView.findViewById(R.id.contestVotingItem_tvVoteCount);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.contestVotingItem_tvTitle);
        ImageView imgShare = (ImageView) convertView.findViewById(R.id.contestVotingItem_imgShare);
        ImageView imgPlay = (ImageView) convertView.findViewById(R.id.contestVotingItem_imgPlay);

        // The play icon is set visible when showPlay is true; otherwise its visibility is left as
        // it already is on the row.
        if (showPlay) {
            imgPlay.setVisibility(View.VISIBLE);
        }

        ContestResult item = getItemAt(position);

        // Video entries show the video's thumbnail; photo entries, which have no video, show the
        // photo.
        ImageUtils.loadImageUrl(imgCover, item.getVideo() != null ? item.getVideo().getThumb() : item.getPhoto());
        ImageUtils.loadImageUrl(imgAvatar, item.getUser().getAvatar());
        tvUsername.setText(item.getUser().getFullName());
        tvVoteCount.setText(NumberUtils.formatCompact(item.getVoteCount()));
        tvTitle.setText(item.getTitle());

        // Each bind replaces the row's click listener, so a recycled row reports its current
        // position.
        imgShare.setOnClickListener(v -> notifyShare(position, v));

        return convertView;
    }

    private void notifyShare(int position, View v) {
        // Clicks made before a listener is set are ignored.
        if (listener != null) {
            listener.onShare(getItemAt(position), position);
        }
    }
}
