// Stand-in for the outside HTTP library: a callback that gets the answer decoded as a picture.
package com.http.lib;

import android.graphics.Bitmap;

import okhttp3.Request;

public interface BitmapCallback extends RequestCallback {
    void onSuccess(Request request, Bitmap bitmap);
}
