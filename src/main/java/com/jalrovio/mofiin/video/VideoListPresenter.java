/*
 * Pages the video list, optionally filtered by label and category, and drops jobs that have no
 * category. A refreshed first page is split into sections: up to three regular videos, a featured
 * block capped at three items with a view-more footer, a trending block kept as one nested list,
 * then the remaining regular videos. Pages loaded while not refreshing are appended as plain jobs.
 * When the featured block is cut, the view receives the full featured list and its start position.
 */
package com.jalrovio.mofiin.video;

import android.text.TextUtils;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.JobApi;
import com.jalrovio.mofiin.api.viewmodel.Job;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoListPresenter extends PagingPresenter<Object> {
    private Category category;
    private String label;
    private JobApi jobApi;

    public VideoListPresenter(Category category, String label) {
        this.category = category;
        this.label = label;
        this.jobApi = ApiClient.createService(JobApi.class);
    }

    @Override
    protected Observable<ListResponse<Object>> createRequest(Map<String, String> requestParams) {
        // Filters are put into the map supplied by the base class. An empty label and a null
        // category are left out.
        if (!TextUtils.isEmpty(label))
            requestParams.put("label", label);
        if (category != null)
            requestParams.put("category_ids[]", String.valueOf(category.getId()));
        return jobApi.getVideos(requestParams).map(response -> handleLoadMoreResponse(response));
    }

    /**
     * Only a status of exactly "OK" triggers the category filter. Other replies are still copied
     * into a new response, with their data passed to buildItems as it is.
     */
    private ListResponse handleLoadMoreResponse(ListResponse response) throws Exception {
        if (response.getStatus().equals("OK"))
            response.setData(filterValidJobs((List<Job>) response.getData()));
        ListResponse listResponse = new ListResponse();
        listResponse.setData(buildItems((List<Job>) response.getData()));
        listResponse.setStatus(response.getStatus());
        listResponse.setNextUrl(response.getNextUrl());
        listResponse.setFields(response.getFields());
        listResponse.setMessage(response.getMessage());
        return listResponse;
    }

    /**
     * Keeps order and removes any job whose category is null. Example: 10 loaded jobs, 2 of them
     * without a category, leave 8.
     */
    private List<Job> filterValidJobs(List<Job> loadedItems) {
        List<Job> jobs = new ArrayList<Job>();
        for (int i = 0; i < loadedItems.size(); i++) {
            if (loadedItems.get(i).getCategory() != null)
                jobs.add(loadedItems.get(i));
        }
        return jobs;
    }

    private List<Object> buildItems(List<Job> loadedItems) {
        // A null or empty page yields null data rather than an empty list.
        if (loadedItems == null || loadedItems.size() <= 0)
            return null;
        List<Object> items = new ArrayList<Object>();
        if (!refreshing) {
            items.addAll(loadedItems);
            return items;
        }
        // On refresh: up to three regular videos, then the featured and trending sections, then the rest
        List<Object> regularItems = regularJobs(loadedItems);
        List<Object> hotItems = hotJobs(loadedItems);
        List<Object> trendingItems = trendingJobs(loadedItems);
        int regularIndex = 0;
        // Example: 5 regular, 4 hot and 2 trending jobs give r0, r1, r2, the featured header, h0,
        // h1, h2, the view-more footer, the trending header, the trending list, r3 and r4.
        for (int i = regularIndex; i < Math.min(3, regularItems.size()); i++)
            items.add(regularItems.get(i));
        regularIndex = Math.min(3, regularItems.size());
        if (hotItems != null && hotItems.size() > 0) {
            items.add(new VideoBrowserHeaderItem(R.layout.view_header_featured_video));
            if (hotItems.size() > 3) {
                List<Object> shortHotItems = new ArrayList<Object>();
                for (int i = 0; i < 3; i++)
                    shortHotItems.add(hotItems.get(i));
                ((VideoBrowserView) view).setItems(items.size(), hotItems);
                items.addAll(shortHotItems);
                items.add(new VideoBrowserHeaderItem(R.layout.view_footer_view_more));
            } else
                items.addAll(hotItems);
        }
        if (trendingItems != null && trendingItems.size() > 0) {
            items.add(new VideoBrowserHeaderItem(R.layout.view_header_trending_video));
            // The trending jobs are added as one element holding the whole list, not spread out.
            items.add(trendingItems);
        }
        for (int i = regularIndex; i < regularItems.size(); i++)
            items.add(regularItems.get(i));
        return items;
    }

    private List<Object> hotJobs(List<Job> loadedItems) {
        List<Object> items = new ArrayList<Object>();
        for (Job job : loadedItems)
            if (job.isHotVideo())
                items.add(job);
        return items;
    }

    private List<Object> trendingJobs(List<Job> loadedItems) {
        List<Object> items = new ArrayList<Object>();
        for (Job job : loadedItems)
            if (job.isTrendingVideo())
                items.add(job);
        return items;
    }

    /**
     * Regular means neither hot nor trending. A job that is both hot and trending appears in both
     * sections.
     */
    private List<Object> regularJobs(List<Job> loadedItems) {
        List<Object> items = new ArrayList<Object>();
        for (Job job : loadedItems)
            if (!job.isTrendingVideo() && !job.isHotVideo())
                items.add(job);
        return items;
    }
}
