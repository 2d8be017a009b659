/*
 * Renders a list of setting sections as an expandable list: each section becomes a group, and its
 * SettingItems become that group's children. A child's item type picks one of four row layouts
 * (profile, plain, wallet or invite), and each row reuses a holder stored as the row's tag. A
 * group row is either a visible header or an invisible placeholder, depending on the section's
 * isExpanded flag. Every child row reports clicks through one ItemClickListener with its group and
 * child positions. Profile and wallet rows read the current user from SessionStore each time they
 * are bound.
 */
package com.jalrovio.mofiin.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserTier;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.custom.AnimatedExpandableListView;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

import java.util.List;

/**
 * Child rows come from the getReal* overrides required by the animated base adapter; group rows
 * come from the plain adapter methods.
 */
public class SettingAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Sections in display order. Group position i indexes this list directly, and child position j
     * indexes that section's item list. setItems replaces the whole list.
     */
    private List<SettingSection> items;
    /**
     * Null until setItemClickListener is called; any click before then is dropped.
     */
    private ItemClickListener itemClickListener;

    public SettingAdapter(Context context, List<SettingSection> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The four click handlers differ only by row kind. Each forwards the group and child position
     * unchanged and ignores the clicked view.
     */
    private void onItemClick(int i, int j, View v) {
        if (itemClickListener != null) {
            itemClickListener.itemClicked(i, j);
        }
    }

    private void onInviteClick(int i, int j, View v) {
        if (itemClickListener != null) {
            itemClickListener.itemClicked(i, j);
        }
    }

    private void onWalletClick(int i, int j, View v) {
        if (itemClickListener != null) {
            itemClickListener.itemClicked(i, j);
        }
    }

    private void onProfileClick(int i, int j, View v) {
        if (itemClickListener != null) {
            itemClickListener.itemClicked(i, j);
        }
    }

    /**
     * Must cover every value getRealChildType returns (0 to 3). View types keep recycled rows
     * matched to the holder type stored in their tag.
     */
    @Override
    public int getRealChildTypeCount() {
        return 4;
    }

    @Override
    public int getRealChildrenCount(int i) {
        // Throws if i is out of range; an empty section yields zero children.
        return items.get(i).getItems().size();
    }

    // 0 = profile, 1 = plain item, 2 = wallet, 3 = invite friend
    @Override
    public int getRealChildType(int i, int j) {
        // Example: a WALLET item gives 2, while a HOT item, like any type not listed, falls to 1
        // and gets the plain row.
        SettingItem item = getChildItem(i, j);
        switch (item.getType()) {
            case PROFILE:
                return 0;
            case WALLET:
                return 2;
            case INVITE:
                return 3;
            default:
                return 1;
        }
    }

    public SettingItem getChildItem(int i, int j) {
        // Casts each element to SettingItem, so a section's item list must hold only SettingItem
        // objects or a ClassCastException is thrown here.
        return (SettingItem) items.get(i).getItems().get(j);
    }

    public String getGroupTitle(int i) {
        // Resolves the section's title resource on every call; getGroupView compares this text
        // with the version-name string.
        return context.getString(items.get(i).getTitleRes());
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    // Type 1 shows a section header, type 0 an invisible placeholder
    @Override
    public int getGroupType(int i) {
        if (items.get(i).isExpanded()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getGroupTypeCount() {
        return 4;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds reports false, so no id survives a data change.
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ProfileInfoViewHolder profileInfoViewHolder;
        MyWalletInfoViewHolder walletInfoViewHolder;
        InviteFriendViewHolder inviteFriendViewHolder;
        ItemViewHolder itemViewHolder;
        // The type and item are resolved once per bind. The type selects the layout and holder,
        // and the item is read only by plain rows.
        int childType = getRealChildType(groupPosition, childPosition);
        SettingItem item = getChildItem(groupPosition, childPosition);
        switch (childType) {
            case 1:
                // Inflates and tags a holder only for a new row; a recycled convertView already
                // carries a holder of the same type in its tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_setting, parent, false);
                    itemViewHolder = new ItemViewHolder(convertView);
                    convertView.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (ItemViewHolder) convertView.getTag();
                }
                // The listener is set again on every bind because a recycled row may still hold
                // the lambda for an earlier position.
                itemViewHolder.itemView.setOnClickListener(v -> onItemClick(groupPosition, childPosition, v));
                itemViewHolder.tvTitle.setText(item.getTitleRes());
                // INVISIBLE rather than GONE keeps the badge's space, so titles line up whether or
                // not the badge is shown.
                itemViewHolder.tvNew.setVisibility(item.isHighlighted() ? View.VISIBLE : View.INVISIBLE);

                // Only HOT items show their icon; for every other type the icon is GONE and takes
                // no space.
                switch (item.getType()) {
                    case HOT:
                        itemViewHolder.imgIcon.setImageResource(item.getIconRes());
                        itemViewHolder.imgIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        itemViewHolder.imgIcon.setVisibility(View.GONE);
                        break;
                }
                break;
            case 2:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_setting_my_wallet, parent, false);
                    walletInfoViewHolder = new MyWalletInfoViewHolder(convertView);
                    convertView.setTag(walletInfoViewHolder);
                } else {
                    walletInfoViewHolder = (MyWalletInfoViewHolder) convertView.getTag();
                }
                walletInfoViewHolder.itemView.setOnClickListener(v -> onWalletClick(groupPosition, childPosition, v));
                // Fills the counters right away. The holder also refreshes itself when attached
                // and on each PROFILE_UPDATED broadcast.
                walletInfoViewHolder.refresh();
                break;
            case 3:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_setting_invite_friend, parent, false);
                    inviteFriendViewHolder = new InviteFriendViewHolder(convertView);
                    convertView.setTag(inviteFriendViewHolder);
                } else {
                    inviteFriendViewHolder = (InviteFriendViewHolder) convertView.getTag();
                }
                // Invite rows bind no data, only the click listener.
                inviteFriendViewHolder.itemView.setOnClickListener(v -> onInviteClick(groupPosition, childPosition, v));
                break;
            // Type 0, the profile row. As the default branch, it also catches any value not
            // matched above.
            default:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.list_item_setting_profile, parent, false);
                    profileInfoViewHolder = new ProfileInfoViewHolder(convertView);
                    convertView.setTag(profileInfoViewHolder);
                } else {
                    profileInfoViewHolder = (ProfileInfoViewHolder) convertView.getTag();
                }
                profileInfoViewHolder.itemView.setOnClickListener(v -> onProfileClick(groupPosition, childPosition, v));
                // Signed-in users see lnlInfo with avatar, tier and level, and guests see only the
                // login prompt. INVISIBLE keeps the row's height the same in both states.
                if (!SessionStore.isGuest()) {
                    profileInfoViewHolder.lnlInfo.setVisibility(View.VISIBLE);
                    profileInfoViewHolder.tvLogin.setVisibility(View.INVISIBLE);
                    User user = SessionStore.getUser();
                    ImageUtils.loadImageUrl(profileInfoViewHolder.simpleDraweeView, user.getAvatar());
                    UserTier tier = user.getCurrentTier();
                    if (tier != null) {
                        ImageUtils.loadImageUrl(profileInfoViewHolder.imgTier, tier.getThumbnail());
                        // The level number and the tier title fill the two arguments of
                        // tv_user_level_tier in that order, e.g. level 5 first, then the tier's
                        // title.
                        String lblLevelTier = String.format(convertView.getResources().getString(R.string.tv_user_level_tier), user.getCurrentLevel().getLevel(), tier.getTitle());
                        profileInfoViewHolder.tvLevel.setText(lblLevelTier);
                    }
                } else {
                    profileInfoViewHolder.lnlInfo.setVisibility(View.INVISIBLE);
                    profileInfoViewHolder.tvLogin.setVisibility(View.VISIBLE);
                }
        }
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object is the resolved title string, not the SettingSection itself.
        return getGroupTitle(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        // A section whose isExpanded flag is false gets the invisible placeholder layout, which
        // has no holder and no text to bind.
        if (getGroupType(groupPosition) != 1) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_section_invisible, parent, false);
            }
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_item_section, parent, false);
                headerViewHolder = new HeaderViewHolder(convertView);
                convertView.setTag(headerViewHolder);
            } else {
                headerViewHolder = (HeaderViewHolder) convertView.getTag();
            }
            // The version section is recognised by its title text equaling the text_version_name
            // string. Its header then shows that string formatted with the app version, at
            // text_size_12 instead of the text_size_6 used by other headers.
            if (getGroupTitle(groupPosition).equals(context.getString(R.string.text_version_name))) {
                String version = String.format(context.getString(R.string.text_version_name), TextHelper.getAppVersion(context));
                headerViewHolder.tvHeader.setText(version);
                // getDimension returns pixels, hence COMPLEX_UNIT_PX; passing the value as sp
                // would scale it a second time.
                headerViewHolder.tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_12));
            } else {
                headerViewHolder.tvHeader.setText(getGroupTitle(groupPosition));
                headerViewHolder.tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_6));
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when setItems replaces the sections.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; clicks are handled by the listeners set on each row's
        // itemView instead.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Can be set at any time. Rows bound earlier call back through this field, so they pick up the
     * new listener.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only swaps the list; the caller must then call notifyDataSetChanged, as
     * SettingFragment.showSettings does.
     */
    public void setItems(List<SettingSection> items) {
        this.items = items;
    }

    static class HeaderViewHolder {
        @BindView(R.id.sectionItem_tvHeader)
        TextView tvHeader;

        View itemView;

        HeaderViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    static class InviteFriendViewHolder {

        View itemView;
        @BindView(R.id.imgInviteFriend)
        ImageView imgInviteFriend;

        InviteFriendViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    static class ItemViewHolder {
        @BindView(R.id.settingItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.settingItem_imgIcon)
        ImageView imgIcon;
        @BindView(R.id.settingItem_tvNew)
        TextView tvNew;

        View itemView;

        ItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    static class MyWalletInfoViewHolder {
        @BindView(R.id.walletSettingItem_tvAvailablePoints)
        TextView tvAvailablePoints;
        @BindView(R.id.walletSettingItem_tvAvailableCoins)
        TextView tvAvailableCoins;
        @BindView(R.id.walletSettingItem_viewWalletDetails)
        View viewWalletDetails;
        View itemView;
        /**
         * The itemView check skips refreshing before the constructor has stored the row.
         */
        private BroadcastReceiver walletReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (itemView != null) {
                    refresh();
                }
            }
        };

        MyWalletInfoViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            // Each wallet holder registers its own receiver while its row is attached, so every
            // shown wallet row refreshes on the broadcast.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Registering on attach and unregistering on detach ties the receiver to the
                    // row being on screen, so a detached row gets no broadcasts.
                    LocalBroadcastManager.getInstance(v.getContext()).registerReceiver(walletReceiver, new IntentFilter("PROFILE_UPDATED"));
                    // Refreshing on attach picks up wallet changes broadcast while the row was
                    // detached.
                    refresh();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    LocalBroadcastManager.getInstance(v.getContext()).unregisterReceiver(walletReceiver);
                }
            });
            this.itemView = itemView;
        }

        /**
         * Reads SessionStore on each call, so it shows whichever user is current. For guests the
         * details view is GONE and the counters keep their old text. Points and coins use
         * different NumberUtils formatters.
         */
        public void refresh() {
            if (!SessionStore.isGuest()) {
                User user = SessionStore.getUser();
                viewWalletDetails.setVisibility(View.VISIBLE);
                tvAvailablePoints.setText(NumberUtils.formatInteger(user.getAvailablePoints()));
                tvAvailableCoins.setText(NumberUtils.formatCompact(user.getAvailableCoins()));
            } else {
                viewWalletDetails.setVisibility(View.GONE);
            }
        }
    }

    static class ProfileInfoViewHolder {
        @BindView(R.id.settingProfileItem_imgAvatar)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.settingProfileItem_tvLogin)
        TextView tvLogin;
        @BindView(R.id.settingProfileItem_lnlInfo)
        View lnlInfo;
        @BindView(R.id.settingProfileItem_imgTier)
        SimpleDraweeView imgTier;
        @BindView(R.id.settingProfileItem_tvLevel)
        TextView tvLevel;

        View itemView;

        ProfileInfoViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }

    /**
     * Receives the group and child positions of any clicked row, whichever of the four row types
     * it is.
     */
    public interface ItemClickListener {
        void itemClicked(int groupPosition, int childPosition);
    }
}
