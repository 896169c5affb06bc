/*
 * Builds and caches one Retrofit instance. It uses an OkHttp client that adds the token
 * interceptor and sets fixed timeouts, and a lenient Gson converter for request and response
 * bodies.
 */
package com.ixterio.amlaak.apis.images;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class retrofitClient {
    private static Retrofit retrofit;

    /**
     * Creates the shared instance on the first call, and later calls return that same instance.
     * The baseurl argument therefore only takes effect the first time.
     */
    public static Retrofit getClint(String baseurl) {
        TokenInterceptor httpClient = new TokenInterceptor();

        // Lenient mode lets Gson accept slightly malformed JSON, such as unquoted names or
        // single-quoted strings, instead of throwing.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(getUnsafeOkHttpClient().build())
                    .baseUrl(baseurl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

        }

        return retrofit;
    }

    /**
     * Returns a new builder on each call, so callers can add to it before building. The
     * interceptor runs on every request.
     */
    public static OkHttpClient.Builder getUnsafeOkHttpClient() {

        TokenInterceptor httpClient = new TokenInterceptor();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpClient);

        // callTimeout limits the whole call to 100 seconds. Connect and read each allow up to 50
        // seconds on their own.
        builder.callTimeout(100, TimeUnit.SECONDS);
        builder.connectTimeout(50, TimeUnit.SECONDS);
        builder.writeTimeout(100, TimeUnit.SECONDS);
        builder.readTimeout(50, TimeUnit.SECONDS);

        return builder;
    }
}
