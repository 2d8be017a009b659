/*
 * Generic paged list response: the payload is a List<T> handled by BaseResponse, and nextUrl
 * points at the following page.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResponse<T> extends BaseResponse<List<T>> {
    /**
     * Null when the server sends no next_url, which marks the final page.
     */
    @SerializedName("next_url")
    private String nextUrl;

    public ListResponse(String message) {
        super(message);
    }

    public ListResponse() {
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }
}
