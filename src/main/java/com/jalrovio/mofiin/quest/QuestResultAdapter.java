/*
 * Binds quest submission results into RecyclerView rows. Each QuestResult supplies its job's
 * title, coin amount and banner, and its status picks the status text, text color, icon and
 * whether the Apply-again button shows. Clicks on that button go to the ReapplyListener set by the
 * owning fragment, together with the row position captured when the row was bound.
 */
package com.jalrovio.mofiin.quest;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.QuestResult;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.utils.ImageUtils;
import com.jalrovio.mofiin.utils.NumberUtils;

import java.util.List;

/**
 * Every item in data must be a QuestResult, or the cast in bindItem throws.
 */
public class QuestResultAdapter extends LazyRecyclerAdapter {

    /**
     * Must be set before any Apply-again click, since onApplyAgainClicked calls it without a null
     * check.
     */
    private ReapplyListener reapplyListener;

    public QuestResultAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int pos) {
        // Every row uses the same layout, whatever the position.
        return R.layout.item_quest_result;
    }

    @Override
    public ViewHolder createViewHolder(View vw, int viewType) {
        return new ViewHolder(vw);
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder vwHolder, int pos) {
        QuestResult questResult = (QuestResult) item;
        ViewHolder viewHolder = (ViewHolder) vwHolder;

        // Any bound view's context serves for the string and color lookups below.
        Context context = viewHolder.tvPoint.getContext();

        Job job = questResult.getJob();
        viewHolder.tvTitle.setText(job.getTitle());
        viewHolder.tvPoint.setText(NumberUtils.formatCompact(job.getCoins()));

        ImageUtils.loadImageUrl(viewHolder.imgBanner, questResult.getJob().getBanner());

        // These defaults apply to a status the switch does not match; the default case sets the
        // same pair.
        String statusTxt = context.getString(R.string.waiting_for_review);
        int colorId = R.color.reviewing;

        switch (questResult.getStatus()) {
            case PENDING:
                statusTxt = context.getString(R.string.waiting_for_review);
                colorId = R.color.pending;
                viewHolder.imgStatus.setImageResource(R.drawable.ic_pending_status);
                viewHolder.btnApplyAgain.setVisibility(View.INVISIBLE);
                break;
            case ACCEPTED:
                statusTxt = context.getString(R.string.succeed);
                colorId = R.color.success;
                viewHolder.imgStatus.setImageResource(R.drawable.ic_success);
                viewHolder.btnApplyAgain.setVisibility(View.INVISIBLE);
                break;
            case REJECTED:
                // TextUtils.isEmpty also catches null, so a missing reason becomes an empty
                // string; a reason of "Blurry Photo" is inserted into the format as "blurry
                // photo".
                String rejectReason = TextUtils.isEmpty(questResult.getRejectReason()) ?
                        "" : questResult.getRejectReason().toLowerCase();
                statusTxt = String.format(context.getString(R.string.quest_rejected_format), rejectReason);
                colorId = R.color.rejected;
                viewHolder.imgStatus.setImageResource(R.drawable.ic_rejected);
                // Resubmitting is offered only for rejected results whose job allows updates.
                viewHolder.btnApplyAgain.setVisibility(job.canNotUpdate() ?
                        View.INVISIBLE : View.VISIBLE);
                break;
            default:
                statusTxt = context.getString(R.string.waiting_for_review);
                colorId = R.color.reviewing;
                break;
        }

        viewHolder.tvStatus.setText(statusTxt);
        viewHolder.tvStatus.setTextColor(ContextCompat.getColor(context, colorId));

        // pos is fixed at bind time and the click reads data at that index, so the row must be
        // rebound after any insert or removal above it.
        viewHolder.btnApplyAgain.setOnClickListener(view -> onApplyAgainClicked(pos, view));
    }

    private void onApplyAgainClicked(int pos, View view) {
        // Passes the element of data at pos, cast to QuestResult, to the listener.
        reapplyListener.reapplyQuest(view, pos, (QuestResult) data.get(pos));
    }

    public void setReapplyListener(ReapplyListener reapplyListener) {
        this.reapplyListener = reapplyListener;
    }

    public interface ReapplyListener {
        void reapplyQuest(View sender, int pos, QuestResult questResult);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.questResultItem_tvTitle)
        TextView tvTitle;
        @BindView(R.id.questResultItem_tvPoint)
        TextView tvPoint;
        @BindView(R.id.questResultItem_tvStatus)
        TextView tvStatus;
        @BindView(R.id.questResultItem_btnApplyAgain)
        Button btnApplyAgain;
        @BindView(R.id.questResultItem_imgBanner)
        SimpleDraweeView imgBanner;
        @BindView(R.id.questResultItem_imgStatus)
        ImageView imgStatus;

        public ViewHolder(View view) {
            super(view);
            // Runs the generated QuestResultAdapter$ViewHolder_ViewBinding, which fills the six
            // view fields.
            ButterKnife.bind(this, view);
        }
    }
}
