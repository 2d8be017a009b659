package com.jalrovio.mofiin.helper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import io.reactivex.e_2;

import java.io.IOException;

import okhttp3.q;
import okhttp3.x;
import okhttp3.z;

public class GoogleAuthHelper {

    /**
     * No request is made here; exchangeCode runs only when the lambda passed on is invoked.
     */
    public static e_2<TokenResponse> requestAccessToken(String clientId, String clientSecret, String code) {
        return e_2.a(emitter -> emitAccessToken(clientId, clientSecret, code, emitter));
    }


    /**
     * Any failure, including I/O or JSON parsing, is passed to the emitter instead of being
     * thrown. The completion call is then skipped.
     */
    private static void emitAccessToken(String clientId, String clientSecret, String code, io.reactivex.f emitter) throws Exception {
        try {
            emitter.a(exchangeCode(clientId, clientSecret, code));
            emitter.w_();
        } catch (Exception e) {
            emitter.a(e);
        }
    }

    /**
     * Sends a form-encoded authorization_code grant and blocks until the reply body is read.
     */
    private static TokenResponse exchangeCode(String clientId, String clientSecret, String code) throws IOException {

        q requestBody =
                new q.a_2()
                        .a("grant_type", "authorization_code")
                        .a("client_id", clientId)
                        .a("client_secret", clientSecret)
                        .a("code", code)
                        .a();

        z request = new z.a_2()
                .a("https://www.googleapis.com/oauth2/v4/token")
                .a(requestBody)
                .a();

        x client = new x();

        String jsonString = client.a(request).a().g().e();

        Gson gson = new GsonBuilder().create();
        return gson.fromJson(jsonString, TokenResponse.class);
    }

    /**
     * Only access_token is mapped. A reply without it leaves accessToken null, and Gson ignores
     * other fields.
     */
    public static class TokenResponse {
        @SerializedName("access_token")
        public String accessToken;

    }
}
