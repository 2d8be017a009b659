/*
 * Pairs a report reason type enum with its display or submitted value string.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.jalrovio.mofiin.api.viewmodel.defination.ReportReasonType;

public class ReportReason extends BaseModel {
    private ReportReasonType type;
    private String value;

    public ReportReasonType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setType(ReportReasonType type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
