/*
 * OkHttp interceptor that stamps every outgoing request with the stored headers. It also signs GET
 * requests. It collects the numeric path segments and query parameters, then appends "time" and a
 * "sig" computed from them with the current time.
 */
package com.jalrovio.mofiin.api;

import android.text.TextUtils;

import com.jalrovio.mofiin.utils.SecurityUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {
	/**
	 * Keys are unique, so adding an existing key replaces its value.
	 */
	private Hashtable<String, String> headers = new Hashtable<>();

	void addHeader(String key, String value) {
		this.headers.put(key, value);
	}

	void removeHeader(String key) {
		this.headers.remove(key);
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request.Builder builder = chain.request().newBuilder();

		if (this.headers != null && this.headers.size() > 0) {
			Enumeration<String> keys = this.headers.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement();
				// header() replaces any header of the same name already on the request, so stored
				// values win over per-call ones.
				builder.header(key, this.headers.get(key));
			}
		}
		if(chain.request().method().equalsIgnoreCase("GET")) {
			Request request = chain.request();
			long currentTime = System.currentTimeMillis();
			int noUrlParams = request.url().querySize();
			Map<String, String> params = new HashMap<>();

			List<String> referendIds = request.url().pathSegments();
			if (referendIds != null && referendIds.size() > 0) {
				for(String ref : referendIds) {
					if (TextUtils.isDigitsOnly(ref)) {
						// Every all-digit segment is stored under the single key "id", so the last
						// one wins. For example, /posts/12/comments/34 signs id=34.
						params.put("id", ref);
					}
				}
			}

			for (int i = 0; i < noUrlParams; i++) {
				String urlName = request.url().queryParameterName(i);
				String urlValue = request.url().queryParameterValue(i);
				// Query parameters are added after the path ids, so a query parameter named "id"
				// overrides the path value. Repeated names keep their last value.
				params.put(urlName, urlValue);
			}

			HttpUrl.Builder httpBuilder = request.url().newBuilder();

			// time and sig are appended after the map is built, so neither is part of the signed
			// parameters. The same currentTime goes into both the URL and the signature.
			httpBuilder.addQueryParameter("time", String.valueOf(currentTime));
			httpBuilder.addQueryParameter("sig", SecurityUtils.buildSignature(params, currentTime));

			builder.url(httpBuilder.build());
		}

		return chain.proceed(builder.build());

	}
}
