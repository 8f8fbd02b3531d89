/*
 * Builds one Retrofit instance on the shared OkHttp client with Gson conversion, rooted at
 * ConstantValues.getServerIP() as read when the singleton is constructed. createService() returns
 * API proxies from it, and BaseRequestBody collects named parts for multipart calls.
 */
package com.seldalia.utils;

import android.util.Log;

import com.utils.network.OkHttpUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClient {
    private static HttpClient mInstance;
    private Retrofit retrofit;

    String baseUrl = ConstantValues.getServerIP();

    public HttpClient() {
        retrofit = new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(OkHttpUtils.getInstant())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static HttpClient getIns() {
        if (mInstance == null) {
            synchronized (HttpClient.class) {
                if (mInstance == null) {
                    mInstance = new HttpClient();
                }
            }
        }
        return mInstance;
    }

    public <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public static class BaseRequestBody {
        Map<String, RequestBody> params = null;

        public BaseRequestBody() {
            // Insertion order is kept, so parts go out in the order they were added; adding a key
            // twice replaces the earlier part.
            params = new LinkedHashMap<>();
        }

        public <T> void add(String key, T value) {
            if (value instanceof File) {
                Log.e("TAG", "File");
                File file = (File) value;
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                // The file name is spliced into the key to complete the part header: key "photo"
                // with file "a.jpg" yields name="photo"; filename="a.jpg".
                params.put(key + "\"; filename=\"" + file.getName(), imageBody);
            } else {
                // Any other value is sent as plain text via String.valueOf, so null becomes the
                // text "null".
                RequestBody textBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value));
                params.put(key, textBody);
            }
        }

        public Map<String, RequestBody> getParams() {
            return params;
        }
    }
}
