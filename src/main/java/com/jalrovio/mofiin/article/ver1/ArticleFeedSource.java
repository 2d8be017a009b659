/*
 * Supplies pages of articles to the paging base class, narrowed by an optional category and label.
 * createRequest adds category_id and label to the parameters it receives and calls getArticles.
 * Each response then passes through handleLoadMoreResponse, which marks every job as hot/new when
 * the label is one of two fixed values.
 */
package com.jalrovio.mofiin.article.ver1;

import android.text.TextUtils;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ArticleFeedSource extends PagingPresenter<Job> {
    private Category category;

    private JobApi feedApi;
    private String label;

    public ArticleFeedSource(Category category, String label) {
        this.category = category;
        this.label = label;
        this.feedApi = ApiClient.createService(JobApi.class);
    }

    @Override
    protected Observable<ListResponse<Job>> createRequest(Map<String, String> params) {
        // A null category leaves category_id out, so that parameter is not sent.
        if (category != null) {
            params.put("category_id", String.valueOf(category.getId()));
        }
        if (!TextUtils.isEmpty(label)) {
            params.put("label", label);
        }
        return feedApi.getArticles(params).map(listResponse -> handleLoadMoreResponse(listResponse));
    }

    private ListResponse handleLoadMoreResponse(ListResponse listResponse) throws Exception {
        // Non-ok responses and other labels pass through unchanged.
        if (listResponse.isOk() && !TextUtils.isEmpty(label) && (label.equals("tin-moi") || label.equals("tin-nong"))) {
            for (Job job : (List<Job>) listResponse.getData()) {
                job.setHotNew(true);
            }
        }
        return listResponse;
    }
}
