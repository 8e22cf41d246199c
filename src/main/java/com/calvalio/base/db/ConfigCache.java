/*
 * A small key-value cache over a private SharedPreferences file, reached through a lazily created
 * singleton. saveConfig and getConfig keep the raw config text under the key config. init stores
 * the application context that getPrefs needs, so init must run before any read or write.
 */
package com.calvalio.base.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地小配置缓存（SharedPreferences），SDK初始化时调用init
 */
public class ConfigCache {

    public static final String PREFS_NAME = "gsc_config_cache";

    public static ConfigCache instance;

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // An absent key reads back as an empty string.
        return getPrefs().getString(key, "");
    }

    /**
     * 缓存接口返回的配置原文
     */
    public void saveConfig(String config) {
        putString("config", config);
    }

    public String getConfig() {
        return getString("config");
    }
}
