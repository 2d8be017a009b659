/*
 * Shows quest steps as RecyclerView rows, each a WebView that renders one HTML string from the
 * data list.
 */
package com.jalrovio.mofiin.quest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;

import java.util.List;

public class QuestStepAdapter extends LazyRecyclerAdapter {

    public QuestStepAdapter(List data) {
        super(data);
    }

    @Override
    public int getItemLayoutId(int pos) {
        return R.layout.list_item_quest_step_details;
    }

    @Override
    public ViewHolder createViewHolder(View vw, int viewType) {
        return new ViewHolder(vw);
    }

    @Override
    public void bindItem(Object item, RecyclerView.ViewHolder holder, int pos) {
        // Each item must be a String of HTML, or this cast throws.
        String step = (String) item;
        ViewHolder viewHolder = (ViewHolder) holder;

        bindStep(step, viewHolder, pos);
    }

    public void bindStep(String step, ViewHolder holder, int pos) {
        // The charset is given inside the MIME type, and each rebind replaces the page of the step
        // shown before.
        holder.wvStepContent
                .loadData(step, "text/html; charset=utf-8", null);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.questStepDetails_wvStepContent)
        WebView wvStepContent;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);


            // Applied once when the holder is built, so recycled holders keep these settings:
            // minimum font 14, text zoom 120 percent, single-column layout, no zoom controls and
            // JavaScript on.
            WebSettings webSettings = wvStepContent.getSettings();
            webSettings.setMinimumFontSize(14);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setTextZoom(120);
            wvStepContent.getSettings().setJavaScriptEnabled(true);
        }
    }
}
