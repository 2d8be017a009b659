/*
 * Returns the report reasons of one type from a list read once from JsonStorage under the key
 * "reasons" and kept in a static field shared by every instance.
 */
package com.jalrovio.mofiin.infra.category;

import com.google.gson.reflect.TypeToken;
import com.jalrovio.mofiin.api.viewmodel.ReportReason;
import com.jalrovio.mofiin.api.viewmodel.defination.ReportReasonType;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.storage.JsonStorage;

import java.util.ArrayList;
import java.util.List;

public class ReportReasonRepository {
    private static List<ReportReason> cachedReasons;

    public ReportReasonRepository() {
    }

    public List<ReportReason> getReportReasons(ReportReasonType type) {
        // If storage yields null, the cache stays null and the read is tried again on the next
        // call.
        if (cachedReasons == null) {
            JsonStorage<List<ReportReason>> reasonsFromJson = new JsonStorage<>(MApplication.getInstance());
            cachedReasons = reasonsFromJson.get("reasons", new TypeToken<List<ReportReason>>() {
            }.getType());
        }

        // Null signals that no reasons were loaded; a loaded list with no entry of this type gives
        // an empty list.
        List<ReportReason> reasons = null;
        if (cachedReasons != null) {
            reasons = new ArrayList<>();

            for (ReportReason reason : cachedReasons) {
                if (reason.getType() == type) {
                    reasons.add(reason);
                }
            }
        }

        return reasons;
    }
}
