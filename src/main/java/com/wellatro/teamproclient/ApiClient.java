package com.wellatro.teamproclient;

import android.os.Handler;
import android.os.Looper;

import com.wellatro.teamproclient.layers.ServerConstant;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the app's backend. The JVM property teampro.base_url, when set, points it at
 * another server (a stand-in on this machine for runs and tests).
 */
public class ApiClient {

    /**
     * Shared by every caller and rebuilt only when the base URL read on a call differs from the
     * one it was built with.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        retrofit = getClient(retrofit, System.getProperty("teampro.base_url", ServerConstant.BASE_URL));
        return retrofit;
    }

    /**
     * Keeps the current client while its base URL stays the same. Callbacks run on the main
     * thread, where the screens that enqueue calls update their views.
     */
    static Retrofit getClient(Retrofit current, String baseUrl) {
        // The comparison is plain text against Retrofit's parsed form of the URL, so the same
        // address written another way builds a new client.
        if (current != null && current.baseUrl().toString().equals(baseUrl))
            return current;
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each callback is posted to the main looper, so responses run there in
                        // the order they arrive.
                        new Handler(Looper.getMainLooper()).post(command);
                    }
                })
                .build();
    }
}
