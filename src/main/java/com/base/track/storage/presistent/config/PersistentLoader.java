/*
 * Process-wide entry point that starts loading the "com.base.track" preferences file once and
 * hands out persistent objects bound to it by key. initLoader must run before loadPersistent,
 * which otherwise throws.
 */
package com.base.track.storage.presistent.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.base.track.storage.presistent.LoginId;
import com.base.track.storage.presistent.RemoteSDKConfig;

import java.util.concurrent.Future;

public class PersistentLoader {
    public static volatile PersistentLoader instance;
    public static Future<SharedPreferences> storedPreferences;
    public static Context context;

    public PersistentLoader(Context context) {
        // The constructor writes static fields, so any later instance would replace the shared
        // context and preferences Future.
        this.context = context.getApplicationContext();
        this.storedPreferences = new SharedPreferencesLoader().loadPreferences(context,
                "com.base.track");
    }

    public static PersistentLoader initLoader(Context context) {
        if (null == instance) {
            instance = new PersistentLoader(context);
        }
        return instance;
    }

    public static PersistentIdentity loadPersistent(String key) {
        if (null == instance) {
            throw new RuntimeException("you should call 'PersistentLoader.initLoader(Context)' first");
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        // Each call builds a new object, so its cached item is not shared with objects from
        // earlier calls; an empty or unknown key yields null.
        switch (key) {
            case "LOGINID":
                return new LoginId(storedPreferences);
            case "TRACK_CONFIG":
                return new RemoteSDKConfig(storedPreferences);
        }
        return null;
    }
}
