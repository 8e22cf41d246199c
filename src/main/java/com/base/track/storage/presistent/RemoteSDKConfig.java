/*
 * Binds the remotely delivered tracking config to PersistentIdentity under the key track_config,
 * kept as raw JSON text. STRING stores and loads that text unchanged, so no parsing happens here.
 */
package com.base.track.storage.presistent;

import android.content.SharedPreferences;

import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.interfaces.PersistentSerializer;

import java.util.concurrent.Future;

/**
 * 远端下发的埋点配置(JSON)
 */
public class RemoteSDKConfig extends PersistentIdentity<String> {

    public RemoteSDKConfig(Future<SharedPreferences> loadStoredPreferences) {
        super(loadStoredPreferences, "track_config", PersistentSerializer.STRING);
    }
}
