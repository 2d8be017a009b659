/*
 * Carries the new title and tags; Gson writes both under their field names, and a field left unset
 * is null, which Gson's default leaves out.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of an edit to an uploaded video. tags is one comma-separated string.
 */
public class EditVideoParam extends BaseModel {
    private String title;

    private String tags;

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
