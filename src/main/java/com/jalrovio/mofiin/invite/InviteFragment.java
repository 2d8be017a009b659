/*
 * Builds the invite tab. It shows the user's referral code, opens the invitation rules dialog on
 * the first visit, sets up the share view with the referral link and a formatted message, and asks
 * InvitePresenter to refresh and load conditions. The presenter answers through
 * ReferralLevelsView: setShareText stores the text the rules dialog shows, and showReferralLevels
 * or hideReferralLevels toggles the levels block. That block lists each referral level through the
 * nested Adapter and stays invisible until showReferralLevels runs.
 */
package com.jalrovio.mofiin.invite;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ReferralLevel;
import com.jalrovio.mofiin.api.viewmodel.ReferralListLevels;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.MvpFragment;
import com.jalrovio.mofiin.custom.DrawableImageSpan;
import com.jalrovio.mofiin.custom.SocialShareView;
import com.jalrovio.mofiin.custom.dialog.InvitationRoleDialog;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;
import com.jalrovio.mofiin.utils.TimeUtils;

import java.util.List;

public class InviteFragment extends MvpFragment implements ReferralLevelsView {

    @BindView(R.id.inviteFragment_tvReferralLevelsTitle)
    public TextView tvReferralTitle;

    @BindView(R.id.inviteFragment_viewReferralLevel)
    public View viewReferralLevel;

    @BindView(R.id.inviteFragment_rcvReferralDetails)
    public RecyclerView rcvReferralDetails;

    @BindView(R.id.inviteFragment_edtCode)
    public TextView tvCode;

    @BindView(R.id.inviteFragment_socialShareView)
    public SocialShareView socialShareView;

    /**
     * Empty until setShareText is called; onViewCreated opens the first-visit dialog before it
     * asks the presenter for data.
     */
    private String shareText = "";

    /**
     * Fills the chosen message resource with two values in this order: the referral point setting
     * formatted by NumberUtils.formatInteger, then the share link.
     */
    private String formatShareMessage(int resId, String code, String share_link) {
        return getString(resId,
                NumberUtils.formatInteger(SettingsStore.getReferralPoint()),
                share_link);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createInvitePresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each activity result is passed on to socialShareView after the default handling.
        socialShareView.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the rules dialog with the current shareText; ButterKnife wires it to the invite role
     * view, and onViewCreated also calls it directly on the first visit.
     */
    @OnClick(R.id.inviteFragment_viewInviteRole)
    public void onInviteRoleClick() {
        InvitationRoleDialog invitationRoleDialog = new InvitationRoleDialog(getActivity(), shareText);
        invitationRoleDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // SessionStore.getUser() has to return a user here, because its referral code fills the
        // code field straight away.
        User user = SessionStore.getUser();
        tvCode.setText(user.getReferralCode());

        // The flag is stored before the dialog opens, so the dialog opens by itself only while the
        // stored flag is still false.
        if (!SessionStore.isShowInviteRole()) {
            SessionStore.setShowInviteRole(true);
            onInviteRoleClick();
        }

        // Share setup runs only when the user has a non-empty referral link; otherwise no link and
        // no message listener are set on the share view here.
        if (!TextUtils.isEmpty(SessionStore.getUser().getReferralLink())) {
            // resShareId is chosen once and captured by the listener, so every message formatted
            // later uses the same resource: share_message_old when TimeUtils.isNot2017() is true,
            // share_message otherwise.
            int resShareId = TimeUtils.isNot2017() ? R.string.share_message_old : R.string.share_message;
            socialShareView.setShareLink(SessionStore.getUser().getReferralLink());
            socialShareView.setShareMessageListener((code, share_link) ->
                    formatShareMessage(resShareId, code, share_link));
        }

        // INVISIBLE keeps the block's space in the layout while it waits for showReferralLevels.
        viewReferralLevel.setVisibility(View.INVISIBLE);

        ((InvitePresenter) presenter).refresh();
        ((InvitePresenter) presenter).loadConditions();
    }

    @Override
    public void setShareText(String text) {
        shareText = text;
    }

    @Override
    public void hideReferralLevels() {
        viewReferralLevel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReferralLevels(ReferralListLevels referralListLevels) {
        viewReferralLevel.setVisibility(View.VISIBLE);
        // The title takes the total level count, e.g. 5, formatted through
        // NumberUtils.formatInteger into invite_msg_award_level_title.
        tvReferralTitle.setText(getString(R.string.invite_msg_award_level_title,
                NumberUtils.formatInteger(referralListLevels.getTotalLevels())));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcvReferralDetails.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not scroll by itself inside a scrolling parent;
        // each call sets a new layout manager and adapter, replacing the previous ones.
        rcvReferralDetails.setNestedScrollingEnabled(false);
        rcvReferralDetails.setHasFixedSize(true);

        Adapter adapter = new Adapter(referralListLevels.getLevels());
        rcvReferralDetails.setAdapter(adapter);
    }

    protected InvitePresenter createInvitePresenter() {
        return new InvitePresenter();
    }

    /**
     * Plain holder; the row's TextViews live as fields on the Adapter and are bound for each row
     * in onBindViewHolder.
     */
    static class ReferralLevelViewHolder extends RecyclerView.ViewHolder {
        public ReferralLevelViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One row per referral level, in list order; the list passed in is held by reference.
     */
    static class Adapter extends RecyclerView.Adapter<ReferralLevelViewHolder> {
        private final List<ReferralLevel> levels;

        public Adapter(List<ReferralLevel> levels) {
            this.levels = levels;
        }

        @Override
        public ReferralLevelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.fragment_referral_level_details_item, parent, false);

            return new ReferralLevelViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReferralLevelViewHolder holder, int position) {
            // The adapter's own fields are bound to the views of the row being shown
            ButterKnife.bind(this, holder.itemView);
            ReferralLevel referralLevel = levels.get(position);
            Resources resources = holder.itemView.getResources();

            String msgAwardLevel;
            int level = referralLevel.getLevel();
            float coinsReward = referralLevel.getCoinsReward();
            float bonusExp = referralLevel.getBonusExp();
            // Level 1 uses the two-argument message: coin reward and bonus percent. bonusExp is a
            // fraction scaled by 100, so 0.05 gives about 5 before floatToString and the added
            // "%".
            if (level == 1) {
                String percentFee = NumberUtils.floatToString(bonusExp * 100f) + "%";
                msgAwardLevel = resources.getString(R.string.invite_msg_award_level_1,
                        NumberUtils.floatToString(coinsReward),
                        percentFee);
            } else {
                // Higher levels pass five arguments: reward, previous level, this level, percent
                // and this level again; e.g. level 3 gives levelBefore "2" and levelN "3".
                String levelBefore = NumberUtils.formatInteger(level - 1);
                String levelN = NumberUtils.formatInteger(level);
                String percentFee = NumberUtils.floatToString(bonusExp * 100f) + "%";
                msgAwardLevel = resources.getString(R.string.invite_msg_award_level_n,
                        NumberUtils.floatToString(coinsReward),
                        levelBefore,
                        levelN,
                        percentFee,
                        levelN);
            }

            DrawableImageSpan drawableImageSpan = new DrawableImageSpan(holder.itemView.getContext(), R.drawable.ic_mcoin_small);
            // The message, the brand name and a small coin drawable span go to
            // TextHelper.spanLink; the title uses the level_no resource with the formatted level.
            tvContent.setText(TextHelper.spanLink(msgAwardLevel, TextHelper.getBrandName(), drawableImageSpan));
            tvTitle.setText(resources.getString(R.string.level_no, NumberUtils.formatInteger(level)));
        }

        @Override
        public int getItemCount() {
            return levels.size();
        }

        /**
         * Filled by ButterKnife.bind in onBindViewHolder, so both fields refer to the row bound
         * last and are read within that same call.
         */
        @BindView(R.id.referralLevelDetailsFragment_tvTitle)
        TextView tvTitle;

        @BindView(R.id.referralLevelDetailsFragment_tvContent)
        TextView tvContent;
    }
}
