// Stand-in for the outside HTTP library: a callback that gets the answer body as text.
package com.http.lib;

import okhttp3.Request;

public interface HttpCallback extends HttpListener {
    void onSuccess(Request request, String body);
}
