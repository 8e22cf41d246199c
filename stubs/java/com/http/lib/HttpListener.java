// Stand-in for the outside HTTP library: the listener type the client manager's requests take.
package com.http.lib;

public interface HttpListener extends RequestCallback {
}
