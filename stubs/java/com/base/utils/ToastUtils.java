// Stand-in for the outside utility library: shows a short android.widget.Toast. show() uses the
// context kept from Router.init or from the first showToast call.
package com.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (appContext != null) {
            showToast(appContext, msg);
        }
    }

    public static void showToast(final Context context, final String msg) {
        if (appContext == null) {
            init(context);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
        }
    }
}
