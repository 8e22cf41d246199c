// Stand-in for the outside HTTP library: a callback that gets the answer body as text.
package unnamed;

import okhttp3.Request;

public interface HttpCallback extends HttpListener {
    void onSuccess(Request request, String body);
}
