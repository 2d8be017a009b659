/*
 * Turns the single points-summary response into a list response that the paging base class can
 * display. createRequest ignores the paging parameters and maps the summary through
 * mapSummaryToItems. That method makes one item per category key, with a localized title, the key
 * as its type and the key's point total. It then copies the status, message and fields onto the
 * new list response.
 */
package com.jalrovio.mofiin.history;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.service.PointsApi;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.RewardedPointSummary;
import com.jalrovio.mofiin.api.viewmodel.defination.RewardedPointType;
import com.jalrovio.mofiin.base.PagingPresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardedPointSummaryLoader extends PagingPresenter<RewardedPointSummaryItem> {
    private PointsApi service;

    public RewardedPointSummaryLoader() {
        service = ApiClient.createService(PointsApi.class);
    }

    private ListResponse<RewardedPointSummaryItem> mapSummaryToItems(BaseResponse<RewardedPointSummary> response) throws Exception {
        List<RewardedPointSummaryItem> items = new ArrayList<>();
        // A null data object or an empty details map yields an empty list. Status, message and
        // fields are still copied, so the base class sees the server's outcome either way.
        if (response.getData() != null && response.getData().getDetails().size() > 0) {
            // Items follow the iteration order of the details map's key set, so row order depends
            // on that map.
            for (String key : response.getData().getDetails().keySet()) {
                RewardedPointSummaryItem item = new RewardedPointSummaryItem();
                // Article, video, bonus and referral each get their own title string. Any key that
                // maps to none of these four falls back to the seeding title. context comes from
                // the base presenter and must be set before a response is mapped.
                item.setTitle(context.getString(
                        RewardedPointType.fromValue(key) == RewardedPointType.ARTICLE
                        ? R.string.rewarded_point_article_title : (
                                RewardedPointType.fromValue(key) == RewardedPointType.VIDEO
                                    ? R.string.rewarded_point_video_title : (
                                            RewardedPointType.fromValue(key) == RewardedPointType.BONUS
                                                    ? R.string.rewarded_point_bonus_title:(
                                                          RewardedPointType.fromValue(key) == RewardedPointType.REFERRAL
                                                                ? R.string.rewarded_point_referral_title
                            : R.string.rewarded_point_seeding_title
                        )))));
                item.setType(key);
                item.setPoints(response.getData().getDetails().get(key));
                items.add(item);
            }
        }
        ListResponse<RewardedPointSummaryItem> result = new ListResponse<>();
        result.setStatus(response.getStatus());
        result.setMessage(response.getMessage());
        result.setFields(response.getFields());
        result.setData(items);
        return result;
    }

    @Override
    protected Observable<ListResponse<RewardedPointSummaryItem>> createRequest(Map<String, String> parameters) {
        // No parameters are sent, so page number and any other paging parameters have no effect on
        // this request.
        return service.getPointsSummary()
                .map(response -> mapSummaryToItems(response));
    }
}
