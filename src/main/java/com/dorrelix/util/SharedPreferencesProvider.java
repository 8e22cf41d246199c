/*
 * Lazily created singleton over one private preferences file; init must run before getString or
 * putString, because preferences is null until then.
 */
package com.dorrelix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 分享配置的本地缓存
 */
public class SharedPreferencesProvider {
    private static SharedPreferencesProvider instance;
    private SharedPreferences preferences;

    public static SharedPreferencesProvider getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesProvider();
        }
        return instance;
    }

    public static void init(Context context) {
        // The application context is used, so no Activity is kept alive by the stored preferences.
        getInstance().preferences = context.getApplicationContext().getSharedPreferences("share_sdk_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply saves in the background, while getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
