/*
 * Read-only answer model filled by Gson. It has getters but no setters.
 */
package com.jalrovio.mofiin.api.viewmodel;

/**
 * One option of a Feedback prompt: label is shown, value is sent back when it is chosen.
 */
public class Answer extends BaseModel {
    private String label;

    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
