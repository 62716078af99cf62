package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Stand-in for okhttputils' request builders (GetBuilder, PostStringBuilder, OtherRequestBuilder):
 * collects the url, headers and, for postString(), the text body and its media type.
 */
public class OkHttpRequestBuilder {
    private final String method;
    private String url;
    private Map<String, String> headers = new LinkedHashMap<>();
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public OkHttpRequestBuilder(String method) {
        this.method = method;
    }

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /** Replaces the headers given so far. */
    public OkHttpRequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public OkHttpRequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public OkHttpRequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(target(url));
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (method.equals("POST")) {
            builder.post(RequestBody.create(mediaType, content));
        } else if (method.equals("DELETE")) {
            builder.delete();
        }
        return new RequestCall(builder.build());
    }

    /** The url, or with "wf.http.base" set, the same path and query on that server. */
    private static HttpUrl target(String url) {
        // The library has no such redirect: it always sends the request to the named url.
        HttpUrl named = HttpUrl.get(url);
        String base = System.getProperty(OkHttpUtils.BASE_PROPERTY);
        if (base == null) {
            return named;
        }
        HttpUrl server = HttpUrl.get(base);
        // Only the scheme, host and port are swapped for the server's; the path, query and any
        // user info stay those of the named url.
        return named.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
