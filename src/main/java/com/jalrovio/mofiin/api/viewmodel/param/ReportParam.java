/*
 * Holds report parameters that name a model by name and id, plus a reason. They are set through
 * setters and serialized with model_name and model_id as JSON keys.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;

public class ReportParam extends BaseModel {
    @SerializedName("model_name")
    private String modelName;
    /**
     * The id is an int, so an unset id serializes as 0 rather than being left out.
     */
    @SerializedName("model_id")
    private int modelId;
    private String reason;

    public int getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public String getReason() {
        return reason;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
