/*
 * Wraps the link in one field that Gson writes under the key link.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Quest result given as a link.
 */
public class LinkParam extends BaseModel {
    private String link;

    public LinkParam(String link) {
        this.link = link;
    }
}
