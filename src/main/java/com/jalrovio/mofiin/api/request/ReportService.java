/*
 * Submits a report by signing the map JsonHelper.toMap makes from the ReportParam together with
 * the current time in milliseconds and sending param, time and signature to
 * BugReportApi.submitBugReport.
 */
package com.jalrovio.mofiin.api.request;

import com.jalrovio.mofiin.api.ApiClient;
import com.jalrovio.mofiin.api.JsonHelper;
import com.jalrovio.mofiin.api.service.BugReportApi;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.param.ReportParam;
import com.jalrovio.mofiin.utils.SecurityUtils;

import io.reactivex.Observable;

import java.util.Map;

public class ReportService {

    private BugReportApi reportApi;

    public ReportService() {
        reportApi = ApiClient.createService(BugReportApi.class);
    }

    public Observable<BaseResponse<BaseModel>> submitReport(ReportParam reportParam) {
        long time = System.currentTimeMillis();
        // The map is used only to compute the signature; the request body is reportParam itself.
        Map<String, String> map = JsonHelper.toMap(reportParam);
        String sig = SecurityUtils.buildSignature(map, time);
        return reportApi.submitBugReport(reportParam, time, sig);
    }
}
