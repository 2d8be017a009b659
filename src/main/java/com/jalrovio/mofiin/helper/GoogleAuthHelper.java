/*
 * Exchanges an OAuth authorization code for an access token at Google's token endpoint and hands
 * the result out as an RxJava Observable. requestAccessToken defers the work until subscription.
 * emitAccessToken then runs the blocking exchange and either emits one TokenResponse and
 * completes, or passes any exception to onError.
 */
package com.jalrovio.mofiin.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class GoogleAuthHelper {

    public static Observable<TokenResponse> requestAccessToken(String clientId, String clientSecret, String code) {
        return Observable.create(emitter -> emitAccessToken(clientId, clientSecret, code, emitter));
    }


    private static void emitAccessToken(String clientId, String clientSecret, String code, io.reactivex.ObservableEmitter<TokenResponse> emitter) throws Exception {
        try {
            emitter.onNext(exchangeCode(clientId, clientSecret, code));
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private static TokenResponse exchangeCode(String clientId, String clientSecret, String code) throws IOException {

        FormBody requestBody =
                new FormBody.Builder()
                        .add("grant_type", "authorization_code")
                        .add("client_id", clientId)
                        .add("client_secret", clientSecret)
                        .add("code", code)
                        .build();

        Request request = new Request.Builder()
                .url("https://www.googleapis.com/oauth2/v4/token")
                .post(requestBody)
                .build();

        OkHttpClient client = new OkHttpClient();

        // execute() blocks until the reply arrives, so the subscriber must subscribe on a
        // background scheduler, because Android rejects network calls on the main thread.
        String jsonString = client.newCall(request).execute().body().string();

        Gson gson = new GsonBuilder().create();
        // The body is parsed whatever the HTTP status. Only access_token is mapped, so a reply
        // without that field gives a TokenResponse whose accessToken is null.
        return gson.fromJson(jsonString, TokenResponse.class);
    }

    public static class TokenResponse {
        @SerializedName("access_token")
        public String accessToken;

    }
}
