/*
 * Report subjects; ContestVotingFragment passes CONTEST_RESULT to ReportReasonRepository to load
 * the reasons stored for it.
 */
package com.jalrovio.mofiin.api.viewmodel.defination;

import com.google.gson.annotations.SerializedName;

/**
 * What a report is about; toString gives the JSON value, also sent as the model_name of a report.
 */
public enum ReportReasonType {
    @SerializedName("contest_result")
    CONTEST_RESULT;

    @Override
    public String toString() {
        try {
            // CONTEST_RESULT gives contest_result, read by reflection from the SerializedName on
            // its enum field.
            return getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
