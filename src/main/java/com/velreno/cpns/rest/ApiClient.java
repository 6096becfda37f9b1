/*
 * Builds one Retrofit with a Gson converter on first use and hands the same one to every caller.
 */
package com.velreno.cpns.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit that the screens share.
 */
public class ApiClient {

    /**
     * Where the API is served; the stub server of stubs/ listens here on this machine.
     */
    public static final String BASE_URL = "http://localhost:8321/api/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Built lazily; tests set the field back to null by reflection so that the next call
        // rebuilds it.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
