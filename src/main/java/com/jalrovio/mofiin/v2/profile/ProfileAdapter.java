/*
 * Shows a profile screen as a list that mixes a user info row and a tier info row, taken from a
 * list of feed items whose own view type picks the layout and holder. The placeholder base adapter
 * calls getItemLayoutId, createViewHolder and bindItem with the type from getDataViewType; type
 * 1003 gets a TierViewHolder and every other type a UserInfoViewHolder. Both holders read the
 * signed-in user from SessionStore at bind time rather than from the item, so a rebind picks up
 * the latest session data. Edit taps and reward claims go to the one ProfileActionListener set
 * through setOnItemSelectedListener, which needs to be set before tier holders are created because
 * each TierViewHolder keeps the listener it was given.
 */
package com.jalrovio.mofiin.v2.profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.api.viewmodel.TierLevelWrapper;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.api.viewmodel.UserLevel;
import com.jalrovio.mofiin.api.viewmodel.UserTier;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.PlaceholderRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.v2.feed.items.FeedItem;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;
import com.jalrovio.mofiin.v2.profile.item.ActionRewardText;
import com.jalrovio.mofiin.v2.profile.item.InfoTextProvider;
import com.jalrovio.mofiin.v2.profile.item.ReferralRewardText;
import com.jalrovio.mofiin.v2.profile.item.TierInfoItem;
import com.jalrovio.mofiin.v2.wallet.reward.CollectCoinsRewardDescriptor;

import java.util.ArrayList;
import java.util.List;

public class ProfileAdapter extends PlaceholderRecyclerAdapter<IFeedItem> {
    private boolean needsRefresh = true;

    public static final String TAG = ProfileAdapter.class.getName();

    /**
     * Receives edit and claim actions; while it is null, edit taps are ignored.
     */
    private ProfileActionListener listener;

    /**
     * Keeps the caller's list itself as data, so changes the caller makes to that list appear once
     * the adapter is notified.
     */
    public ProfileAdapter(List<IFeedItem> items) {
        super(items);
        this.data = items;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_feed_placeholder_v2;
    }


    @Override
    public int getItemLayoutId(int viewType) {
        // Type 1003 marks a tier info row; any other type, including the user info type 1000,
        // falls back to the profile info layout.
        switch (viewType) {
            case 1003: // tier info
                return R.layout.list_item_tier_info;
            default:
                return R.layout.list_item_profile_info;

        }
    }

    /**
     * Walks every item and, for each job feed item with the given id whose bookmark flag differs
     * from isBookmarked, toggles the flag and redraws the whole list. Non-job items are skipped,
     * and because the flag changes only when it differs, repeating a call with the same value
     * changes nothing. Example: a job with id 7 that is not bookmarked and a call with (7, true)
     * flips it to bookmarked and notifies once.
     */
    public void updateBookmark(int id, boolean isBookmarked) {
        if (data == null || data.size() <= 0) return;

        for (int i = 0; i < data.size(); i++) {
            Job job = null;
            if (data.get(i) instanceof FeedItem && ((FeedItem) data.get(i)).getFeed().getObject() instanceof Job)
                job = (Job) ((FeedItem) data.get(i)).getFeed().getObject();

            if (job != null && job.getId() == id && isBookmarked != job.isBookmarked()) {
                job.setBookmarked(!job.isBookmarked());
                // The notify runs once per matching item, so several items holding the same job id
                // redraw the list several times.
                this.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void bindItem(IFeedItem item, RecyclerView.ViewHolder holder, int position) {
        // The type comes from the item at this position, the same value that chose the holder in
        // createViewHolder, so the casts below match the holder class.
        final int viewType = getDataViewType(position);

        switch (viewType) {
            case 1003: // tier info
                ((TierViewHolder) holder).bindInfo((TierInfoItem) item);
                break;
            // Any type other than 1003 and 1000 gets a user info holder from createViewHolder but
            // is not bound here.
            case 1000: // user info
                UserInfoViewHolder userInfoHolder = (UserInfoViewHolder) holder;
                userInfoHolder.bindUser();
                // The listener is set on every bind, and onEditClick reads the adapter's current
                // listener only when tapped, so a listener set later still receives the tap.
                userInfoHolder.imgEdit.setOnClickListener(this::onEditClick);
                break;
        }
    }

    private void onEditClick(View view) {
        if (listener != null)
            listener.onEditClicked();
    }


    public void setOnItemSelectedListener(ProfileActionListener listener) {
        this.listener = listener;
    }


    @Override
    protected int getDataViewType(int position) {
        // Each item reports its own view type; 1003 and 1000 are the values this adapter handles.
        return data.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 1003: // tier info
                // The holder keeps the listener that is current at creation, so a listener set
                // later does not reach tier holders that already exist.
                return new TierViewHolder(view, listener);

            default:
                return new UserInfoViewHolder(view);
        }
    }

    public void markForRefresh() {
        this.needsRefresh = true;
    }

    /**
     * Plain holder with no bound fields; CollectExpAdapter binds its row views through its own
     * fields instead.
     */
    public static class CollectExpViewHolder extends RecyclerView.ViewHolder {
        public CollectExpViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for the profile rows: onEditClicked comes from the edit icon and onClaimNextReward
     * from the claim button in the tier row.
     */
    public interface ProfileActionListener {
        void onEditClicked();

        void onClaimNextReward();
    }

    static class UserInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileInfoItem_imgAvatar)
        SimpleDraweeView imgAvatar;
        @BindView(R.id.profileInfoItem_tvName)
        TextView tvName;
        @BindView(R.id.profileInfoItem_imgEdit)
        ImageView imgEdit;

        public UserInfoViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Fills the avatar and full name from the session user rather than from the list item, so
         * it expects SessionStore to hold a user.
         */
        public void bindUser() {
            User user = SessionStore.getUser();
            ImageUtils.loadImageUrl(imgAvatar, user.getAvatar());
            tvName.setText(user.getFullName());
        }
    }

    static class TierViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tierItem_viewPager)
        ViewPager tierViewPager;
        @BindView(R.id.tier_tabLayout)
        TabLayout tierTabLayout;
        @BindView(R.id.tierInfoItem_tvLevel)
        TextView tvLevel;
        @BindView(R.id.tierInfoItem_tvExpToReachNewLevel)
        TextView tvExpToReachNewLevel;
        @BindView(R.id.tierInfoItem_prbExp)
        RoundCornerProgressBar progressBarExp;
        @BindView(R.id.tierInfoItem_tvClaimNextReward)
        TextView btnClaimNextReward;
        @BindView(R.id.tierInfoItem_imgTier)
        SimpleDraweeView imgTier;
        @BindView(R.id.tierInfoItem_rcvCollectExp)
        RecyclerView mRecyclerView;


        private final ProfileActionListener listener;

        public TierViewHolder(View v, ProfileActionListener listener) {
            super(v);
            this.listener = listener;
            ButterKnife.bind(this, v);
        }

        /**
         * Fills the row from the session user and returns early at two points. Without a current
         * level or tier nothing is touched, so the views keep whatever an earlier bind set.
         * Without a next level the level text, exp hint, claim button and tier image are updated,
         * but the progress bar, tier tabs and reward list are left as they were.
         */
        void bindInfo(TierInfoItem item) {
            User user = SessionStore.getUser();
            UserLevel currentLevel = user.getCurrentLevel();
            UserTier currentTier = user.getCurrentTier();

            if (currentLevel == null || currentTier == null)
                return;

            // User Info View
            tvLevel.setText(String.format(itemView.getResources().getString(R.string.tv_user_level_tier), currentLevel.getLevel(), currentTier.getTitle()));
            // Only a positive remaining amount is shown; zero or less hides the hint.
            if (user.getExpToNextLevel() > 0) {
                String expToReachClause = String.format(itemView.getResources().getString(R.string.tv_exp_to_reach_new_level), user.getExpToNextLevel());
                tvExpToReachNewLevel.setText(TextHelper.fromHtml(expToReachClause));
                tvExpToReachNewLevel.setVisibility(View.VISIBLE);
            } else {
                tvExpToReachNewLevel.setVisibility(View.GONE);
            }

            if (user.isCanClaimNextReward())
                btnClaimNextReward.setVisibility(View.VISIBLE);
            else
                btnClaimNextReward.setVisibility(View.GONE);

            imgTier.setImageURI(currentTier.getThumbnail());

            UserLevel nextLevel = user.getNextLevel();
            if (nextLevel == null) return;
            // The bar spans the exp between the current and next level thresholds and fills by
            // what has already been earned. Example: thresholds 100 and 250 give a max of 150;
            // with 40 exp still needed, progress is 150 - 40 = 110.
            int currentNeededExp = nextLevel.getExpToReach() - currentLevel.getExpToReach();
            progressBarExp.setMax(currentNeededExp);
            progressBarExp.setProgress(currentNeededExp - user.getExpToNextLevel());

            // Tier tabs
            List<TierLevelWrapper> tierLevelWrapperList = item.getTiers();
            Context context = itemView.getContext();
            // The context must be an AppCompatActivity, because its support fragment manager hosts
            // the tier pages.
            tierViewPager.setAdapter(new TierPagerAdapter(((AppCompatActivity) context).getSupportFragmentManager(), tierLevelWrapperList));

            // Tabs come from the pager's pages, and the loop below assumes one tab per tier in the
            // same order as tierLevelWrapperList.
            tierTabLayout.setupWithViewPager(tierViewPager);
            int selectedItem = 0;
            for (int i = 0; i < tierLevelWrapperList.size(); i++) {
                TabLayout.Tab tab = tierTabLayout.getTabAt(i);
                TierLevelWrapper levelWrapper = tierLevelWrapperList.get(i);

                LinearLayout tabView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_tab_tier_info, null);
                TextView tvTitle = tabView.findViewById(R.id.viewTabTierInfo_tvTierTitle);
                tvTitle.setText(levelWrapper.getTier().getTitle());
                SimpleDraweeView imgThumbnail = tabView.findViewById(R.id.viewTabTierInfo_imgTierThumbnail);
                imgThumbnail.setImageURI(levelWrapper.getTier().getThumbnail());

                tvTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Keeps the tab at least as wide as its title measured without limits, plus 30
                // pixels.
                tabView.setMinimumWidth(tvTitle.getMeasuredWidth() + 30);

                tab.setCustomView(tabView);
                // The tab of the user's current tier is remembered for the pager and gets the
                // accent color; if no tier matches, the first page stays selected.
                if (currentTier.equals(levelWrapper.getTier())) {
                    selectedItem = i;
                    tvTitle.setTextColor(itemView.getResources().getColor(R.color.colorAccent));
                }
            }
            // Keeps the title colors in step with later selection: the accent color for the
            // selected tab and the normal text color for the tab that was left.
            tierTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tvTitle = tabView.findViewById(R.id.viewTabTierInfo_tvTierTitle);
                        tvTitle.setTextColor(itemView.getResources().getColor(R.color.colorAccent));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        TextView tvTitle = tabView.findViewById(R.id.viewTabTierInfo_tvTierTitle);
                        tvTitle.setTextColor(itemView.getResources().getColor(R.color.text_color));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Requests a new layout from the root of the view tree after the tabs received their
            // custom views.
            tierTabLayout.getRootView().requestLayout();

            // The page is selected after the listener is added, so the listener also colors the
            // tab that this selection picks.
            tierViewPager.setCurrentItem(selectedItem);


            mRecyclerView.setHasFixedSize(true);

            // Vertical scrolling is turned off so the nested reward list does not scroll on its
            // own inside the outer list.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };

            mRecyclerView.setLayoutManager(mLayoutManager);

            // Reward lines are the action rewards from settings in their stored order, followed by
            // one referral line if referral levels are set; either source may be missing.
            List<InfoTextProvider> infoTextProviders = new ArrayList<>();

            List<ActionReward> actionRewards = SettingsStore.getActionRewards();
            if (actionRewards != null) {
                for (ActionReward actionReward : actionRewards) {
                    ActionRewardText actionText = new ActionRewardText(actionReward, context.getResources());
                    infoTextProviders.add(actionText);
                }
            }

            ReferralListLevels referralLevels = SettingsStore.getReferralLevels();
            if (referralLevels != null) {
                ReferralRewardText actionRewardText = new ReferralRewardText(referralLevels, context.getResources());
                infoTextProviders.add(actionRewardText);
            }

            CollectExpAdapter adapter = new CollectExpAdapter(infoTextProviders);
            mRecyclerView.setAdapter(adapter);
        }

        /**
         * Reached through the click listener set up in the binding; it expects the listener passed
         * at creation to be non-null.
         */
        @OnClick(R.id.tierInfoItem_tvClaimNextReward)
        public void onClaimNextRewardClicked() {
            listener.onClaimNextReward();
        }
    }

    /**
     * Lists the reward lines with one header row in front: position 0 is the header and position p
     * shows items[p - 1], so the count is one more than the item list and an empty list still
     * shows the header.
     */
    public static class CollectExpAdapter extends RecyclerView.Adapter<CollectExpViewHolder> {
        private final List<InfoTextProvider> items;
        /**
         * Row views are bound onto these adapter fields each time a row binds, so they refer to
         * the row bound most recently.
         */
        @BindView(R.id.collectExpRewardItem_tvCoins)
        TextView tvCoinsReward;
        @BindView(R.id.collectExpRewardItem_tvTitle)
        TextView tvTitle;

        public CollectExpAdapter(List<InfoTextProvider> infoTextProviders) {
            this.items = infoTextProviders;
        }


        @NonNull
        @Override
        public CollectExpViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Type 1, which only position 0 has, gets the header layout; every other type gets the
            // reward row layout.
            switch (viewType) {
                case 1:
                    return createHolder(viewGroup, R.layout.list_item_collect_exp_reward_header);
            }
            return createHolder(viewGroup, R.layout.list_item_collect_exp_reward);

        }

        public CollectExpViewHolder createHolder(@NonNull ViewGroup viewGroup, int layoutId) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
            return new CollectExpViewHolder(v);
        }

        /**
         * Only rows of type 2 are filled; the header keeps the text of its layout. Example: with
         * three items, position 2 shows items[1] and position 3 shows items[2].
         */
        public void bindHolder(@NonNull CollectExpViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);
            switch (viewType) {
                case 2:
                    ButterKnife.bind(this, viewHolder.itemView);
                    // position 0 is the header, so items are shifted by one
                    InfoTextProvider infoTextProvider = items.get(position - 1);
                    tvTitle.setText(infoTextProvider.getTitle());
                    tvCoinsReward.setText(infoTextProvider.getSubtitle());
                    // Coin reward descriptors show their subtitle without the text view's compound
                    // drawables.
                    if (infoTextProvider instanceof CollectCoinsRewardDescriptor) {
                        tvCoinsReward.setCompoundDrawables(null, null, null, null);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return items.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return 1;
                default:
                    return 2;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CollectExpViewHolder collectExpViewHolder, int i) {
            bindHolder(collectExpViewHolder, i);
        }
    }

}
