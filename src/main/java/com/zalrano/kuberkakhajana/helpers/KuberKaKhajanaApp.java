package com.zalrano.kuberkakhajana.helpers;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import common.ApiClient;
import common.AuthInterceptor;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the application context in a static field so that buildApi can read preferences without a
 * caller. buildApi must not run before onCreate has set appContext.
 */
public class KuberKaKhajanaApp extends Application {
    public static Retrofit apiClient;
    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
    }

    public static ApiClient buildApi() {
        // A missing token reads as the empty string.
        String apiToken = PreferenceManager.getDefaultSharedPreferences(appContext).getString("api_token", "");

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts are 10 s and 100 s.
        clientBuilder.connectTimeout(10L, unit);
        clientBuilder.readTimeout(100L, unit);
        clientBuilder.interceptors().add(new AuthInterceptor(apiToken));
        OkHttpClient client = clientBuilder.build();

        // The HTTP service object is built only once and then reused
        if (apiClient == null) {
            // The "base_url" setting points the app at another server, such as a local one.
            String baseUrl = PreferenceManager.getDefaultSharedPreferences(appContext).getString("base_url", "https://app-backend.example/");
            // A base URL ending in "/" has an empty last path segment. For example, "/" gives
            // [""]. Without the trailing slash, a relative endpoint such as "api/gettransactions"
            // would replace the last segment instead of being appended to it.
            // Retrofit's baseUrl refuses such a URL. Callbacks run on the main thread, as on a phone.
            Handler mainThread = new Handler(Looper.getMainLooper());
            apiClient = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .callbackExecutor(mainThread::post)
                    .build();
        }

        // Each call returns a new proxy, but all proxies share the one cached service.
        return apiClient.create(ApiClient.class);
    }
}
