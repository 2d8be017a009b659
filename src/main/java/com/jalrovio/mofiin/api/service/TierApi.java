/*
 * Retrofit interface with one parameterless GET /tiers call that returns the UserTier items in a
 * ListResponse.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.ListResponse;
import com.jalrovio.mofiin.api.viewmodel.UserTier;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TierApi {

    @GET("/tiers")
    Observable<ListResponse<UserTier>> getTiers();
}
