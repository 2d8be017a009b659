/*
 * Single Retrofit call that fetches the referral group levels as a ListResponse of
 * InviteAwardLevel.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.InviteAwardLevel;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface InviteService {

    @GET("/ref_group")
    Observable<ListResponse<InviteAwardLevel>> getReferralGroups();
}
