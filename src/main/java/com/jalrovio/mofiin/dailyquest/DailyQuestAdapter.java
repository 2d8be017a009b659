/*
 * Shows daily quests in a RecyclerView through LazyRecyclerAdapter, which calls createViewHolder
 * and bindItem for each row. bindQuest sets a row's texts, progress and buttons from its
 * DailyQuest. Ad-viewing quests with a countdown run a one-second CountDownTimer kept on the
 * holder; it rewrites the target text and, when done, resets the quest and redraws the list. Claim
 * clicks go to the OnItemActionListener. Action clicks open an article, video or invite screen,
 * and any other action goes to the listener.
 */
package com.jalrovio.mofiin.dailyquest;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.DailyQuest;
import com.jalrovio.mofiin.api.viewmodel.defination.DailyQuestAction;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.invite.InviteActivity;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TimeUtils;
import com.jalrovio.mofiin.v2.news.NewsActivity;
import com.jalrovio.mofiin.v2.video.VideoActivity;

import java.util.List;

public class DailyQuestAdapter extends LazyRecyclerAdapter {
    /**
     * Receives claim clicks, and actions that have no screen of their own; set through
     * setOnItemActionListener.
     */
    private OnItemActionListener listener;

    public DailyQuestAdapter(List objects) {
        super(objects);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.list_item_daily_quest;
    }

    public ViewHolder createQuestViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * Marks the quest claimed, stores its countdown, then redraws every row so that bindQuest
     * starts a timer for it. The position indexes the backing list and must be in range.
     */
    void setCountdownAndClaim(int position, int countdownSec) {
        DailyQuest dailyQuest = (DailyQuest) data.get(position);
        dailyQuest.setCountdownSec(countdownSec);
        dailyQuest.setClaimed(true);
        notifyDataSetChanged();
    }

    /**
     * Rebinds a single row; timers held by other holders are left untouched.
     */
    void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void bindQuest(final DailyQuest dailyQuest, final ViewHolder viewHolder, final int position) {
        // A recycled holder stops the countdown of the quest it showed before.
        if (viewHolder.countDownTimer != null && viewHolder.timerQuest != dailyQuest) {
            viewHolder.countDownTimer.cancel();
            viewHolder.countDownTimer = null;
        }
        if (dailyQuest.getAction() == DailyQuestAction.VIEW_ADS) {
            viewHolder.ivQuestIcon.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            // Zero seconds means the reward is available now, so the fixed duration text is shown
            // instead of a countdown.
            if (dailyQuest.getCountdownSec() == 0) {
                viewHolder.tvTarget.setText(R.string.text_duration_video_reward);
            } else {
                // Converts seconds to milliseconds in long arithmetic; for example, 90 s becomes
                // 90000 ms, ticking once per second.
                long millisInvteval = (long) dailyQuest.getCountdownSec() * 1000;
                // A new timer starts only when the holder has none. An existing timer for this
                // quest keeps running unchanged.
                if (viewHolder.countDownTimer == null) {
                    viewHolder.timerQuest = dailyQuest;
                    viewHolder.countDownTimer = new CountDownTimer(millisInvteval, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Each tick shows the remaining whole seconds; for example, 89999 ms
                            // left becomes 89 seconds, formatted by TimeUtils.
                            viewHolder.tvTarget.setText(viewHolder.itemView.getContext().getString(R.string.text_next_video_reward, TimeUtils.formatSeconds(millisUntilFinished / 1000)));
                        }

                        @Override
                        public void onFinish() {
                            // Puts the quest back into the claimable ad state and redraws the
                            // list. The holder's timer is cleared so that a later bind can start a
                            // new one.
                            dailyQuest.setAction(DailyQuestAction.VIEW_ADS);
                            dailyQuest.setClaimed(false);
                            dailyQuest.setCountdownSec(0);
                            notifyDataSetChanged();
                            viewHolder.countDownTimer = null;
                        }
                    }.start();
                }
            }
        } else {
            viewHolder.ivQuestIcon.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            // Non-ad quests show progress as current over target, for example 3/5.
            viewHolder.tvTarget.setText(String.format("%d/%d", dailyQuest.getCurrentTarget(), dailyQuest.getTarget()));
        }
        viewHolder.tvTitle.setText(dailyQuest.getContent());
        viewHolder.tvCoin.setText(NumberUtils.formatCompact(dailyQuest.getCoins()));
        // Progress is set only for a positive target; with a target of zero the bar keeps whatever
        // it showed before.
        if (dailyQuest.getTarget() > 0) {
            viewHolder.progressBar.setMax(dailyQuest.getTarget());
            viewHolder.progressBar.setProgress(dailyQuest.getCurrentTarget());
        }
        // Claimed quests hide both buttons. Otherwise a finished quest offers Claim and an
        // unfinished one the action button, and the claimed marker is hidden.
        if (dailyQuest.isClaimed()) {
            viewHolder.btnClaim.setVisibility(View.INVISIBLE);
            viewHolder.btnAction.setVisibility(View.INVISIBLE);
        } else {
            if (dailyQuest.isDone()) {
                viewHolder.btnClaim.setVisibility(View.VISIBLE);
                viewHolder.btnAction.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.btnAction.setVisibility(View.VISIBLE);
                viewHolder.btnClaim.setVisibility(View.INVISIBLE);
            }
            viewHolder.vwClaimed.setVisibility(View.INVISIBLE);
        }
        // For ad quests this overrides the choice above: the action button shows exactly when no
        // countdown is pending, even on a claimed quest.
        if (dailyQuest.getAction() == DailyQuestAction.VIEW_ADS) {
            if (dailyQuest.getCountdownSec() == 0) {
                viewHolder.btnAction.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btnAction.setVisibility(View.INVISIBLE);
            }
        }
        // Click listeners are reset on every bind, so the captured position and quest match the
        // row now shown.
        viewHolder.btnClaim.setOnClickListener((view) -> onClaimClicked(position, dailyQuest, view));
        viewHolder.btnAction.setOnClickListener((view)->onActionClicked(viewHolder, dailyQuest, position, view));
    }

    private void onClaimClicked(int position, DailyQuest dailyQuest, View v) {
        if (listener != null) {
            listener.onClaim(position, dailyQuest);
        }
    }

    private void onActionClicked(ViewHolder viewHolder, DailyQuest dailyQuest, int position, View view) {
        // The context is cast to BaseActivity, so the list must live in such an activity. Article,
        // video and referral actions open their screens; any other action goes to the listener
        // with the quest read from the list at that position.
        BaseActivity baseActivity = (BaseActivity) viewHolder.itemView.getContext();
        Class cls = null;
        switch (dailyQuest.getAction()) {
            case ARTICLE:
                cls = NewsActivity.class;
                break;
            case VIDEO:
                cls = VideoActivity.class;
                break;
            case REFERRAL:
                cls = InviteActivity.class;
                break;
            default:
                listener.onAction(position, (DailyQuest) data.get(position));
                return;
        }
        baseActivity.openActivity(cls);
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int position) {
        // The entry point from LazyRecyclerAdapter; every item in the list must be a DailyQuest.
        bindQuest((DailyQuest) item, (ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createQuestViewHolder(view, viewType);
    }

    /**
     * Besides the views, the holder keeps its countdown timer and the quest it counts for, so
     * rebinds can see whether one is running and for which quest.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.dailyQuestItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.dailyQuestItem_roundedCornerProgressBar)
        RoundCornerProgressBar progressBar;
        @BindView(R.id.dailyQuestItem_tvCoin)
        TextView tvCoin;
        @BindView(R.id.dailyQuestItem_btnAction)
        Button btnAction;
        @BindView(R.id.dailyQuestItem_btnClaim)
        Button btnClaim;
        @BindView(R.id.dailyQuestItem_vwClaimed)
        View vwClaimed;
        @BindView(R.id.dailyQuestItem_tvTarget)
        TextView tvTarget;
        @BindView(R.id.questIcon)
        ImageView ivQuestIcon;
        @BindView(R.id.layoutQuestProgress)
        LinearLayout layoutQuestProgress;

        CountDownTimer countDownTimer;
        DailyQuest timerQuest;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the list's owner; onAction receives only the actions the adapter does not
     * handle itself.
     */
    public interface OnItemActionListener {
        void onClaim(int position, DailyQuest dailyQuest);
        void onAction(int position, DailyQuest dailyQuest);
    }
}
