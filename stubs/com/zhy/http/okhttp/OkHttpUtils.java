package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for hongyang's okhttputils (com.zhy:okhttputils, not served), written on okhttp3.
 * Requests are built with get(), postString() or delete() and run by execute(callback); the
 * callback is called on the main thread.
 * One setting: the system property "wf.http.base" (e.g. http://127.0.0.1:PORT), when set, sends
 * every request to that server instead of the named host, keeping the path and the query.
 */
public class OkHttpUtils {
    public static final String BASE_PROPERTY = "wf.http.base";

    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static OkHttpRequestBuilder get() {
        return new OkHttpRequestBuilder("GET");
    }

    public static OkHttpRequestBuilder postString() {
        return new OkHttpRequestBuilder("POST");
    }

    public static OkHttpRequestBuilder delete() {
        return new OkHttpRequestBuilder("DELETE");
    }
}
