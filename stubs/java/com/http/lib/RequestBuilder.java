// Stand-in for the outside HTTP library: a small client on OkHttp. execute() sends a form POST to
// the first host of the list plus the path, on a background thread; a host that fails (no answer or
// a non-2xx status) passes the request to the next one, at most maxSwitchTimes times (all hosts
// when negative). The callback runs on the main thread: onSuccess(request that answered, body),
// switchLines(new order, state) before it when another host answered, or onError once all failed.
// A host without a scheme gets "https://".
package com.http.lib;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestBuilder {
    private static final OkHttpClient defaultClient = new OkHttpClient();
    private static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "http-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final List<String> hosts;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Map<String, Object> params;
    private String path = "";
    private long timeoutSeconds = -1;
    private int maxSwitchTimes = -1;
    // Left open to the package for a GET ("GET") and for a client of its own.
    String method = "POST";
    OkHttpClient client = defaultClient;

    RequestBuilder(List<String> hosts) {
        this.hosts = new ArrayList<>(hosts);
    }

    public static RequestBuilder of(String host) {
        List<String> hosts = new ArrayList<>();
        hosts.add(host);
        return new RequestBuilder(hosts);
    }

    public static RequestBuilder of(List<String> hosts) {
        return new RequestBuilder(hosts);
    }

    public static RequestBuilder ofList(List<String> hosts) {
        return new RequestBuilder(hosts);
    }

    public RequestBuilder setRequestPath(String path) {
        this.path = path == null ? "" : path;
        return this;
    }

    public RequestBuilder removeHeader(String name) {
        headers.remove(name);
        return this;
    }

    public RequestBuilder setHeaders(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public RequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    // The stand-in keeps no probe: the request goes to the path alone.
    public RequestBuilder setProbePath(String probePath) {
        return this;
    }

    public RequestBuilder setTimeout(long seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    public RequestBuilder setMaxSwitchTimes(int maxSwitchTimes) {
        this.maxSwitchTimes = maxSwitchTimes;
        return this;
    }

    public void execute(final RequestCallback callback) {
        executor.execute(() -> run(callback));
    }

    private void run(final RequestCallback callback) {
        OkHttpClient http = client;
        if (timeoutSeconds >= 0) {
            http = client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build();
        }
        Request request = null;
        HttpException error = new HttpException(-1, "no host");
        int last = hosts.size() - 1;
        if (maxSwitchTimes >= 0) {
            last = Math.min(last, maxSwitchTimes);
        }
        for (int i = 0; i <= last; i++) {
            try {
                request = request(hosts.get(i));
                try (Response response = http.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        error = new HttpException(response.code(), "HTTP " + response.code() + " " + response.message());
                        continue;
                    }
                    byte[] body = response.body().bytes();
                    if (i > 0) {
                        final List<String> order = new ArrayList<>(hosts.subList(i, hosts.size()));
                        order.addAll(hosts.subList(0, i));
                        post(() -> callback.switchLines(order, new SwitchState()));
                    }
                    deliver(callback, request, body);
                    return;
                }
            } catch (Exception e) {
                error = new HttpException(-1, String.valueOf(e.getMessage()));
            }
        }
        final Request failed = request;
        final HttpException e = error;
        post(() -> callback.onError(failed, e));
    }

    private Request request(String host) {
        String url = (host.startsWith("http") ? host : "https://" + host) + path;
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> p : params.entrySet()) {
                    query.addQueryParameter(p.getKey(), p.getValue() == null ? "" : String.valueOf(p.getValue()));
                }
            }
            return builder.url(query.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue() == null ? "" : String.valueOf(p.getValue()));
            }
        }
        return builder.url(url).post(form.build()).build();
    }

    private void deliver(final RequestCallback callback, final Request request, byte[] body) {
        if (callback instanceof BitmapCallback) {
            post(() -> ((BitmapCallback) callback).onSuccess(request, BitmapFactory.decodeByteArray(body, 0, body.length)));
        } else if (callback instanceof HttpCallback) {
            final String text = new String(body, StandardCharsets.UTF_8);
            post(() -> ((HttpCallback) callback).onSuccess(request, text));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
