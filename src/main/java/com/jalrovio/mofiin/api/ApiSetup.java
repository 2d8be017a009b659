/*
 * Builds a second Retrofit client that the class keeps only in its own private fields. It sets a
 * smaller header set than ApiClient: device type, language, content type and an optional lowercase
 * "x-access-token". Its Gson registers only the Date deserializer. Each init call replaces both
 * fields, and an empty base URL throws.
 */
package com.jalrovio.mofiin.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrovio.mofiin.api.json.DateDeserializer;
import com.jalrovio.mofiin.app.SessionStore;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiSetup {
	private static HeaderInterceptor headerInterceptor;
	private static Retrofit retrofit;

	public static void init(String baseURL, String accessToken) {
		if (!TextUtils.isEmpty(baseURL)) {
			final HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);

			headerInterceptor = new HeaderInterceptor();
			headerInterceptor.addHeader("x-device-type", "android");
			// The language is taken once at init, so later language changes are not sent until
			// init runs again.
			headerInterceptor.addHeader("x-language", SessionStore.getLanguage());
			headerInterceptor.addHeader("Content-type", "application/json");
			if(!TextUtils.isEmpty(accessToken)) {
				// HTTP header names are case-insensitive on the wire, but this key is stored in
				// lowercase, unlike ApiClient's "X-Access-Token".
				headerInterceptor.addHeader("x-access-token", accessToken);
			}

			final OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
					.readTimeout(1, TimeUnit.MINUTES)
					.connectTimeout(1, TimeUnit.MINUTES)
					.addInterceptor(headerInterceptor);

			// Feed and User have no custom deserializers here, so Gson's default mapping applies
			// to them.
			final Gson gson = new GsonBuilder()
					.registerTypeAdapter(Date.class, new DateDeserializer())
					.create();
			final Retrofit.Builder builder = new Retrofit.Builder()
					.baseUrl(baseURL)
					.client(httpClient.build())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create(gson));
			retrofit = builder.build();
		}
		else {
			throw new InvalidParameterException("baseApiUrl cannot null or empty");
		}
	}
}
