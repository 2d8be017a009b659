/*
 * Shows a lazily loaded list of articles for one category or one label, and opens the details
 * screen when an item is tapped. The factory methods put the category, label and feedback flag
 * into the arguments, which createAdapter and the presenter factory read back later.
 */
package com.jalrovio.mofiin.article.ver1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.BasePresenter;
import com.jalrovio.mofiin.base.LazyListFragment;
import com.jalrovio.mofiin.base.LazyRecyclerAdapter;
import com.jalrovio.mofiin.base.PagingPresenter;

import java.util.List;

public class ArticleListFragment extends LazyListFragment {
    public static Fragment newInstance(Category category) {
        return newInstance(category, null, false);
    }

    public static Fragment newInstance(Category category, String label, boolean shouldBind) {

        Fragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        // When HAS_FEEDBACK is true, createAdapter passes ArticleFragment's class name to the
        // adapter.
        bundle.putBoolean("HAS_FEEDBACK", shouldBind);
        if (category != null)
            bundle.putSerializable("CATEGORY", category);
        // A null or empty label is left out, so the presenter receives null for LABEL.
        if (!TextUtils.isEmpty(label))
            bundle.putSerializable("LABEL", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static Fragment newLabelInstance(String label, boolean shouldBind) {
        return newInstance(null, label, shouldBind);
    }

    @Override
    protected LazyRecyclerAdapter createAdapter(Context context, List list) {
        if (getArguments().getBoolean("HAS_FEEDBACK", false))
            return new ArticleListAdapter(list, ArticleFragment.class.getName());
        else
            return new ArticleListAdapter(list);
    }

    public void onJobClick(View view, int position, Job job) {
        // Taps on page-marker rows open nothing.
        if (((ArticleListAdapter) adapter).isPageMarker(position))
            return;
        Intent intent = new Intent(getActivity(), ArticleDetailsActivity.class);
        // Only the id is passed, so the details screen loads the article itself.
        intent.putExtra("JOB_ID", job.getId());
        startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is an ArticleFeedSource built from the CATEGORY and LABEL arguments,
        // either of which may be null.
        return onAdFinished();
    }

    protected PagingPresenter<Job> onAdFinished() {
        Category category = (Category) getArguments().getSerializable("CATEGORY");
        String label = getArguments().getString("LABEL");
        return new ArticleFeedSource(category, label);
    }

    @Override
    public boolean shouldShowFeedback() {
        return false;
    }

    @Override
    public void onItemSelected(View view, int position, Object item) {
        onJobClick(view, position, (Job) item);
    }
}
