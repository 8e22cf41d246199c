// Stand-in for the outside HTTP library: the settings of a tagged client (its interceptors, on
// OkHttp with the timeouts of NetConfigDefaults) that HttpClientManager keeps by tag.
package com.http.lib;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientConfig {
    final String tag;
    final OkHttpClient client;

    HttpClientConfig(Builder builder) {
        OkHttpClient.Builder http = new OkHttpClient.Builder()
                .connectTimeout(NetConfigDefaults.COMMO_CONN_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(NetConfigDefaults.COMMO_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        for (Interceptor interceptor : builder.interceptors) {
            http.addInterceptor(interceptor);
        }
        tag = builder.tag;
        client = http.build();
    }

    public static class Builder {
        Interceptor[] interceptors = new Interceptor[0];
        String tag;

        public Builder(Context context) {
        }

        public Builder interceptors(Interceptor[] interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }
    }
}
