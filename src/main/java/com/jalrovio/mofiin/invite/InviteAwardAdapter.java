/*
 * RecyclerView adapter for invite award levels. LazyRecyclerAdapter supplies each item, bindItem
 * casts it and the holder to their concrete types, and bindLevel fills the row's four TextViews
 * with formatted numbers. getItemCount reads the list reference this adapter keeps.
 */
package com.jalrovio.mofiin.invite;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.InviteAwardLevel;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

public class InviteAwardAdapter extends LazyRecyclerAdapter {
    private List<InviteAwardLevel> levels;

    public InviteAwardAdapter(List<InviteAwardLevel> levels) {
        // The same list goes to the base class and to levels, so getItemCount and the items handed
        // to bindItem both read that one list.
        super(levels);
        this.levels = levels;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_invite_award;
    }

    public ViewHolder newViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return newViewHolder(view, viewType);
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        InviteAwardLevel level = (InviteAwardLevel) item;
        ViewHolder viewHolder = (ViewHolder) holder;
        this.bindLevel(level, viewHolder, position);
    }

    public void bindLevel(InviteAwardLevel level, ViewHolder viewHolder, int posItem) {
        Resources resources = viewHolder.itemView.getResources();
        // Level and friends are passed as Integer format arguments to string resources; mofi is a
        // float turned into text by NumberUtils.floatToString, and exp is formatted by
        // NumberUtils.formatInteger.
        viewHolder.inviteAward_level.setText(resources.getString(R.string.invite_award_level, new Object[]{Integer.valueOf(level.getLevel())}));
        viewHolder.inviteAward_friends.setText(resources.getString(R.string.invite_award_friends, new Object[]{Integer.valueOf(level.getFriends())}));
        viewHolder.inviteAward_mofi.setText(NumberUtils.floatToString(level.getMofi()));
        viewHolder.inviteAward_exp.setText(NumberUtils.formatInteger(level.getExp()));
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    /**
     * Holds one row's TextViews, which stay null until the bind in the constructor fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inviteAward_level)
        public TextView inviteAward_level;

        @BindView(R.id.inviteAward_friends)
        public TextView inviteAward_friends;

        @BindView(R.id.inviteAward_mofi)
        public TextView inviteAward_mofi;

        @BindView(R.id.inviteAward_exp)
        public TextView inviteAward_exp;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the four annotated fields from the item view through the generated
            // InviteAwardAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
