/*
 * Shows instructions for earning a reward by reading news, or by viewing banners when the hosting
 * activity's intent carries IS_ADS set to true. For reading news, the third condition line is
 * filled in with the coin reward configured for reading an article, plus the brand name and a coin
 * icon span. The got-it button backs out of the activity.
 */
package com.jalrovio.mofiin.article.ver1;

import android.os.Bundle;
import android.text.Spannable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.ActionReward;
import com.jalrovio.mofiin.app.SettingsStore;
import com.jalrovio.mofiin.base.BaseFragment;
import com.jalrovio.mofiin.custom.DrawableImageSpan;
import com.jalrovio.mofiin.utils.NumberUtils;
import com.jalrovio.mofiin.utils.TextHelper;

public class ReadingNewsInstructionFragment extends BaseFragment {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvCondition1)
    public TextView tvCondition1;
    @BindView(R.id.tvCondition2)
    public TextView tvCondition2;
    @BindView(R.id.tvCondition3)
    public TextView tvCondition3;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_read_news_instruction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Banner mode replaces all four texts with fixed strings and skips the reward lookup.
        if (getActivity().getIntent().getBooleanExtra("IS_ADS", false)) {
            tvTitle.setText(getString(R.string.view_banner_instruction));
            tvCondition1.setText(getString(R.string.view_banner1));
            tvCondition2.setText(getString(R.string.view_banner2));
            tvCondition3.setText(getString(R.string.view_banner3));
            return;
        }
        ActionReward actionReward = SettingsStore.getActionReward(ActionReward.ActionType.READ_ARTICLE);
        // A missing reward setting shows 0 coins.
        float coin = actionReward != null ? actionReward.getCoin() : 0;

        Log.d("MApplication", " " + coin + " " + NumberUtils.floatToString(coin));
        // The read_news3 format string takes the formatted coin amount as its argument.
        String condition3 = String.format(getString(R.string.read_news3), NumberUtils.floatToString(coin));

        DrawableImageSpan imageSpan = new DrawableImageSpan(getContext(), R.drawable.ic_mcoin_small);
        Spannable spannable = TextHelper.spanLink(condition3, TextHelper.getBrandName(), imageSpan);
        tvCondition3.setText(spannable);
    }

    @OnClick(R.id.btnGotIt)
    public void onGotItClick() {
        // Closing goes through onBackPressed, so the activity's own back handling applies.
        getActivity().onBackPressed();
    }
}
