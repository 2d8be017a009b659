package com.jalrovio.mofiin.v2.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.v2.wallet.dialog.ExchangeCoinToPointDialog;
import com.jalrovio.mofiin.v2.wallet.reward.ActionRewardDescriptor;
import com.jalrovio.mofiin.v2.wallet.reward.CollectCoinsRewardDescriptor;
import com.jalrovio.mofiin.v2.wallet.reward.ReferralRewardDescriptor;
import com.jalrovio.mofiin.v2.wallet.reward.RewardDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the session user's balances and the coin rewards of the app, and exchanges coins for
 * points through ExchangeCoinToPointDialog. The balances follow PROFILE_UPDATED broadcasts.
 */
public class MyWalletFragment extends MvpFragment<MyWalletPresenter> {

    @BindView(R.id.myWalletFragment_tvCoins)
    public TextView tvCoins;
    @BindView(R.id.myWalletFragment_tvPoints)
    public TextView tvPoints;
    @BindView(R.id.myWalletFragment_rcvRewards)
    public RecyclerView rcvRewards;

    private BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped while the views are not bound.
            if (tvCoins != null) {
                showBalances();
            }
        }
    };

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_wallet, container, false);
    }

    @Override
    protected MyWalletPresenter createPresenter() {
        return new MyWalletPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(profileUpdatedReceiver, new IntentFilter("PROFILE_UPDATED"));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(profileUpdatedReceiver);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBalances();
        rcvRewards.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvRewards.setAdapter(new RewardAdapter(createRewardDescriptors()));
    }

    /**
     * Coins are shown compact and points in full, as in the wallet row of Settings.
     */
    public void showBalances() {
        User user = SessionStore.getUser();
        tvCoins.setText(NumberUtils.formatCompact(user.getAvailableCoins()));
        tvPoints.setText(NumberUtils.formatInteger(user.getAvailablePoints()));
    }

    /**
     * One row per article action reward, one for inviting friends and one for the coin quests. The
     * first two come from the settings stored at start-up and are left out while missing.
     */
    private List<RewardDescriptor> createRewardDescriptors() {
        List<RewardDescriptor> descriptors = new ArrayList<>();
        List<ActionReward> actionRewards = SettingsStore.getActionRewards();
        if (actionRewards != null) {
            for (ActionReward actionReward : actionRewards) {
                descriptors.add(new ActionRewardDescriptor(actionReward, getResources()));
            }
        }
        ReferralListLevels referralLevels = SettingsStore.getReferralLevels();
        if (referralLevels != null) {
            descriptors.add(new ReferralRewardDescriptor(referralLevels, getResources()));
        }
        descriptors.add(new CollectCoinsRewardDescriptor(getResources()));
        return descriptors;
    }

    @OnClick(R.id.myWalletFragment_btnExchange)
    public void openExchangeDialog() {
        ExchangeCoinToPointDialog dialog = new ExchangeCoinToPointDialog(getContext());
        dialog.setListener(coins -> presenter.exchangeCoins(coins));
        dialog.show();
    }

    /**
     * Title and reward text of each descriptor, in the row layout of the profile's reward list. A
     * missing reward text leaves the row's reward empty.
     */
    static class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.ViewHolder> {
        private final List<RewardDescriptor> items;

        RewardAdapter(List<RewardDescriptor> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_collect_exp_reward, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            RewardDescriptor descriptor = items.get(position);
            holder.tvTitle.setText(descriptor.getTitle());
            holder.tvReward.setText(descriptor.getReward());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvReward;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.collectExpRewardItem_tvTitle);
                tvReward = itemView.findViewById(R.id.collectExpRewardItem_tvCoins);
            }
        }
    }
}
