/*
 * Builds and holds the app's main Retrofit client. init sets up a header interceptor with version,
 * device, language, content-type and optional access-token headers, plus a Gson that uses custom
 * Date, Feed and User deserializers. createService creates API interfaces from that client. The
 * access-token helpers edit the same interceptor's header table, so a token change reaches later
 * requests without rebuilding Retrofit.
 */
package com.jalrovio.mofiin.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrovio.mofiin.api.json.DateDeserializer;
import com.jalrovio.mofiin.api.json.FeedDeserializer;
import com.jalrovio.mofiin.api.json.UserDeserializer;
import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.User;
import com.jalrovio.mofiin.app.SessionStore;
import com.jalrovio.mofiin.utils.DeviceUtils;
import com.jalrovio.mofiin.utils.SecurityUtils;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the shared Retrofit instance. init must run before createService.
 */
public class ApiClient {
	/**
	 * Shared by the built OkHttp client. Every request reads this table, so edits here affect all
	 * later calls.
	 */
	private static HeaderInterceptor headerInterceptor;
	private static Retrofit retrofit;

	public static <S> S createService(Class<S> serviceClass) {
		if (ApiClient.retrofit != null) {
			// The service proxy is bound to the Retrofit built by the latest init. Services
			// created before a later init keep using the earlier client.
			return ApiClient.retrofit.create(serviceClass);
		}
		else {
			// Fails fast before init instead of returning null.
			throw new IllegalStateException("Must call init() before use");
		}
	}

	/**
	 * Before init there is no interceptor, so header changes made then are dropped.
	 */
	static void removeHeader(String key) {
		if (ApiClient.headerInterceptor != null) {
			ApiClient.headerInterceptor.removeHeader(key);
		}
	}

	static void addHeader(String key, String value) {
		if (ApiClient.headerInterceptor != null) {
			ApiClient.headerInterceptor.addHeader(key, value);
		}
	}

	/**
	 * Each call replaces both the interceptor and the Retrofit instance, dropping any headers
	 * added earlier through setAccessToken.
	 */
	public static void init(String baseURL, String appVersion, String accessToken) {
		if (!TextUtils.isEmpty(baseURL)) {
			HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
			logging.setLevel(HttpLoggingInterceptor.Level.BODY);

			ApiClient.headerInterceptor = new HeaderInterceptor();
			ApiClient.headerInterceptor.addHeader("x-app-version", appVersion);
			// A non-empty raw device id is sent as its MD5 hash. When the raw id is empty, the
			// fallback id is sent as it is.
			String deviceId = DeviceUtils.getRawDeviceId();
			if(TextUtils.isEmpty(deviceId)) {
				deviceId = DeviceUtils.getFallbackDeviceId();
			} else {
				deviceId = SecurityUtils.md5(deviceId);
			}
			ApiClient.headerInterceptor.addHeader("x-device-id", deviceId);
			ApiClient.headerInterceptor.addHeader("x-device-type", "android");
			// The language is read once, so a later language change needs another init.
			ApiClient.headerInterceptor.addHeader("x-language", SessionStore.getLanguage());
			ApiClient.headerInterceptor.addHeader("Content-type", "application/json");
			if(!TextUtils.isEmpty(accessToken)) {
				ApiClient.headerInterceptor.addHeader("X-Access-Token", accessToken);
			}

			// Read and connect timeouts are one minute each. Only the header interceptor is
			// attached to the client.
			OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
					.readTimeout(1, TimeUnit.MINUTES)
					.connectTimeout(1, TimeUnit.MINUTES)
					.addInterceptor(ApiClient.headerInterceptor);
			Gson gson = new GsonBuilder()
					.registerTypeAdapter(Date.class, new DateDeserializer())
					.registerTypeAdapter(Feed.class, new FeedDeserializer())
					.registerTypeAdapter(User.class, new UserDeserializer())
					.create();

			// Retrofit tries converters in the order they are added, so String and primitive
			// bodies go to the scalars converter before Gson sees them.
			Retrofit.Builder builder = new Retrofit.Builder()
					.baseUrl(baseURL)
					.client(httpClient.build())
					.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
					.addConverterFactory(ScalarsConverterFactory.create())
					.addConverterFactory(GsonConverterFactory.create(gson));
			ApiClient.retrofit = builder.build();
		}
		else {
			// An empty or null base URL aborts init and leaves any earlier client in place.
			throw new InvalidParameterException("baseApiUrl cannot null or empty");
		}
	}

	public static void clearAccessToken() {
		// The key must match "X-Access-Token" exactly, because the header table compares keys with
		// case sensitivity.
		ApiClient.removeHeader("X-Access-Token");
	}

	public static void setAccessToken(String value) {
		ApiClient.addHeader("X-Access-Token", value);
	}
}
