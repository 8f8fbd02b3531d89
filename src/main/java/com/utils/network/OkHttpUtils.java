/*
 * Lazily builds one OkHttpClient with a 15 s connect timeout and 20 s read and write timeouts, and
 * hands every caller the same instance. init only builds it early.
 */
package com.utils.network;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that Retrofit (HttpClient) and Picasso (PicassoUtils) share.
 */
public class OkHttpUtils {
    private static OkHttpClient client;

    public static void init(Context context) {
        getInstant();
    }

    /**
     * Synchronized so two threads calling first at the same time cannot each build a client.
     */
    public static synchronized OkHttpClient getInstant() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
