// Stand-in for the outside HTTP library: keeps clients by tag (addClient) and starts requests like
// RequestBuilder (get: GET, post: form POST) that run on the client of the tag they name; an
// unknown tag keeps the plain client.
package com.http.lib;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class HttpClientManager {
    private static final HttpClientManager instance = new HttpClientManager();
    private final Map<String, OkHttpClient> clients = new ConcurrentHashMap<>();

    public static HttpClientManager getInstance() {
        return instance;
    }

    public HttpClientManager init(Context context) {
        return this;
    }

    public HttpClientManager clients() {
        return this;
    }

    public HttpClientManager addClient(HttpClientConfig.Builder builder) {
        HttpClientConfig config = new HttpClientConfig(builder);
        clients.put(config.tag, config.client);
        return this;
    }

    public static TaggedRequest get(List<String> hosts) {
        TaggedRequest request = new TaggedRequest(hosts);
        request.method = "GET";
        return request;
    }

    public static TaggedRequest post(List<String> hosts) {
        return new TaggedRequest(hosts);
    }

    public static class TaggedRequest extends RequestBuilder {
        TaggedRequest(List<String> hosts) {
            super(hosts);
        }

        public RequestBuilder setHttpClientTag(String tag) {
            OkHttpClient tagged = instance.clients.get(tag);
            if (tagged != null) {
                client = tagged;
            }
            return this;
        }
    }
}
