package com.elnonex.lazyhero.api;

import com.elnonex.lazyhero.api.interceptor.GzipRequestInterceptor;
import com.elnonex.lazyhero.api.interceptor.SessionCookieJar;
import com.elnonex.lazyhero.api.service.ApiCommonService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the front API. The server's address is a setting: the system property
 * lazyhero.api.url, else the server stand-in on this machine (stubs/standin/server).
 */
public class ApiClient {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8088/";

    public static ApiCommonService sApiCommonService =
            create(System.getProperty("lazyhero.api.url", DEFAULT_BASE_URL));

    /**
     * Points every later request at another server; the URL ends in "/".
     */
    public static void setBaseUrl(String baseUrl) {
        sApiCommonService = create(baseUrl);
    }

    private static ApiCommonService create(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new SessionCookieJar())
                .addInterceptor(new GzipRequestInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiCommonService.class);
    }
}
