package com.renmerex.tvdefrance;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the two APIs. The base URLs are settings: they point at the
 * stand-in server on this machine until a test or the start points them elsewhere.
 */
public class RetrofitClientInstance {

    public static String BASE_URL = "http://localhost:8080/api/";
    public static String BASE_URL_CLICKTV = "http://localhost:8080/clicktv/";

    /**
     * Every request carries its own Authorization header, so the token is not read here.
     */
    public static Retrofit getRetrofitInstance(String token) {
        return build(BASE_URL);
    }

    public static Retrofit getRetrofitInstanceClickTv() {
        return build(BASE_URL_CLICKTV);
    }

    /**
     * Enqueued calls answer on the main thread, where their callbacks show dialogs.
     */
    private static Retrofit build(String baseUrl) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(mainThread::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
