/*
 * Binds the login account id to PersistentIdentity as a String, using the key events_login_id and
 * the pass-through STRING serializer over the given preferences future.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;

import java.util.concurrent.Future;

/**
 * 登录账号 ID, 埋点上报时携带
 */
public class LoginId extends PersistentIdentity<String> {

    public LoginId(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "events_login_id", PersistentSerializer.STRING);
    }
}
