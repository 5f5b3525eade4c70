/*
 * Creates one Retrofit client for the WebApi interface per process; callers take it through
 * getInstance and then getWebApi.
 */
package com.garrotia.api;

import android.content.Context;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class WebApiClient {

    private static WebApiClient instance;
    private final WebApi webApi;

    private WebApiClient() {
        // Unknown JSON keys are skipped rather than failing the parse, so reply classes need only
        // the fields they read.
        ObjectMapper mapper = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        webApi = new Retrofit.Builder()
                .baseUrl(WebApi.BASE_URL)
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build()
                .create(WebApi.class);
    }

    /**
     * Synchronized so that concurrent first calls build a single client, which every later call
     * returns.
     */
    public static synchronized WebApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new WebApiClient();
        }
        return instance;
    }

    public WebApi getWebApi() {
        return webApi;
    }
}
