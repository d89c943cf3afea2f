package com.wellatro.teamproclient;

import com.wellatro.teamproclient.layers.ServerConstant;

import retrofit2.Retrofit;

/**
 * Retrofit client of the SMS gateway; the JVM property teampro.sms_url, when set, points it at
 * another server.
 */
public class ApiClientForSms {

    /**
     * Held apart from ApiClient's own field, so neither base URL ever replaces the other's client.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        retrofit = ApiClient.getClient(retrofit, System.getProperty("teampro.sms_url", ServerConstant.SMS_URL));
        return retrofit;
    }
}
