/*
 * Built with one answer string, which Gson writes under the key answer.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of an answer to a Feedback prompt: the value of the chosen Answer.
 */
public class SubmitFeedbackParam extends BaseModel {
    private String answer;

    public SubmitFeedbackParam(String answer) {
        this.answer = answer;
    }
}
