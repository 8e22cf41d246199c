/*
 * Debug logging helper that writes each message under the fixed BSGameSdk tag.
 */
package com.bsgamesdk.android.utils;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "BSGameSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
