/*
 * Retrofit interface with one parameterless GET /tet call that reads a single Tet inside a
 * BaseResponse.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Tet;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface TetApi {

    @GET("/tet")
    Observable<BaseResponse<Tet>> getTet();
}
