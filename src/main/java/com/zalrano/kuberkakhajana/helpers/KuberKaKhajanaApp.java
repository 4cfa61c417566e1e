package com.zalrano.kuberkakhajana.helpers;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import common.ApiClient;
import common.AuthInterceptor;

import i6.h_2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import m7.r_2;
import m7.v_2;

import n7.d_2;

import x7.c_2;
import x7.d0_2;
import x7.e0_2;
import x7.y;
import x7.z_2;

/**
 * Keeps the application context in a static field so that buildApi can read preferences without a
 * caller. buildApi must not run before onCreate has set appContext.
 */
public class KuberKaKhajanaApp extends Application {
    public static e0_2 apiClient;
    public static Context appContext;

    @Override
    public final void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
    }

    public static ApiClient buildApi() {
        // A missing token reads as the empty string.
        String apiToken = PreferenceManager.getDefaultSharedPreferences(appContext).getString("api_token", "");

        v_2.b_2 clientBuilder = new v_2.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // Timeouts are 10 s and 100 s.
        clientBuilder.s = d_2.b(10L, unit);
        clientBuilder.t = d_2.b(100L, unit);
        clientBuilder.d.add(new AuthInterceptor(apiToken));
        v_2 client = new v_2(clientBuilder);

        // The HTTP service object is built only once and then reused
        if (apiClient == null) {
            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            r_2.a_2 urlBuilder = new r_2.a_2();
            urlBuilder.b(null, "https://app-backend.example/");
            r_2 baseUrl = urlBuilder.a();
            List<String> pathSegments = baseUrl.f;
            // A base URL ending in "/" has an empty last path segment. For example, "/" gives
            // [""]. Without the trailing slash, a relative endpoint such as "api/gettransactions"
            // would replace the last segment instead of being appended to it.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            h_2 gson = new h_2();
            converterFactories.add(new y7.a_2(gson));
            x7.a_2 callbackExecutor = y.a;
            c_2 builtInFactories = y.c;
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            List defaultAdapterFactories = builtInFactories.a(callbackExecutor);
            adapterFactories.addAll(defaultAdapterFactories);
            List defaultConverterFactories = builtInFactories.b();
            // Room for the custom factories, one leading built-in factory and the defaults. With
            // one custom factory and two defaults, the capacity is 4.
            int capacity = converterFactories.size() + 1 + defaultConverterFactories.size();
            ArrayList allConverterFactories = new ArrayList<>(capacity);
            // Order is kept: x7.b_2 first, then the gson-based factory, then the defaults.
            allConverterFactories.add(new x7.b_2());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(defaultConverterFactories);
            List converters = Collections.unmodifiableList(allConverterFactories);
            List adapters = Collections.unmodifiableList(adapterFactories);
            defaultAdapterFactories.size();
            apiClient = new e0_2(client, baseUrl, converters, adapters, callbackExecutor);
        }

        e0_2 service = apiClient;
        // Proxy.newProxyInstance accepts only interfaces.
        if (!ApiClient.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // The API interface and all its super interfaces must not be generic
        ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
        deque.add(ApiClient.class);
        while (!deque.isEmpty()) {
            Class<?> candidate = deque.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != ApiClient.class) {
                    message.append(" which is an interface of ");
                    message.append(ApiClient.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(deque, candidate.getInterfaces());
        }
        // When service.f is set, every declared method that passes reflection.c and is neither
        // static nor synthetic goes to service.b now, at proxy creation.
        if (service.f) {
            z_2 reflection = y.b;
            for (Method method : ApiClient.class.getDeclaredMethods()) {
                if (!reflection.c(method) && !Modifier.isStatic(method.getModifiers()) && !method.isSynthetic()) {
                    service.b(ApiClient.class, method);
                }
            }
        }
        // Each call returns a new proxy, but all proxies share the one cached service.
        return (ApiClient) Proxy.newProxyInstance(ApiClient.class.getClassLoader(), new Class[]{ApiClient.class}, new d0_2(service));
    }
}
