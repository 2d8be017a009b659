/*
 * Holds the comment text in its one field, which Gson writes under the key content.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of a new comment.
 */
public class CommentParam extends BaseModel {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
