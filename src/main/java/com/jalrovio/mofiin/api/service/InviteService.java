package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.InviteAwardLevel;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;

import io.reactivex.e_2;
import retrofit2.http.GET;

public interface InviteService {

    /**
     * Takes no parameters and sends no time or sig.
     */
    @GET("/ref_group")
    e_2<ListResponse<InviteAwardLevel>> getReferralGroups();
}
