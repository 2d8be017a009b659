/*
 * Retrofit declarations for games: listing them, fetching one, saving a score, and downloading
 * from a full URL.
 */
package com.jalrovio.mofiin.api.service;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;
import com.jalrovio.mofiin.api.viewmodel.BaseResponse;
import com.jalrovio.mofiin.api.viewmodel.Game;
import com.jalrovio.mofiin.api.viewmodel.ListResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

import okhttp3.ResponseBody;

public interface GameService {

    @GET("/games")
    Observable<ListResponse<Game>> getGames(@QueryMap Map<String, String> params);

    @GET("/games/{id}")
    Observable<BaseResponse<Game>> getGame(@Path("id") int gameId);

    /**
     * The map entries go out as query parameters, next to time and sig.
     */
    @POST("/games/{id}/save_score")
    Observable<BaseResponse<BaseModel>> saveGameScore(@Path("id") int gameId, @QueryMap Map<String, String> scores, @Query("time") long time,
                                                  @Query("sig") String sig);

    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadGame(@Url String url);
}
