/*
 * Keeps per-platform developer settings as a map from platform name to a key/value map, built from
 * flat argument lists. SocializeConfig.Builder fills it, and callers read one platform's map back.
 */
package com.base.socializelib.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PlatformConfig implements Serializable {
    public static final String APP_ID = "app_id";
    public static final String APP_KEY = "app_key";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String SCOPE = "scope";

    public Map<String, HashMap<String, String>> mConfig = new HashMap<>();

    private void addPlatformDevInfo(String platform, HashMap<String, String> data) {
        mConfig.put(platform, data);
    }

    /**
     * Reads params as key, value pairs, so (APP_ID, "x") stores {app_id=x}. A null or odd-length
     * list throws. A second call for the same platform replaces its whole map.
     */
    public void addPlatformDevInfo(String platform, String... params) {
        if (params == null || params.length % 2 != 0) {
            throw new RuntimeException("Please check your share app config info");
        }
        HashMap<String, String> data = new HashMap<>();
        for (int i = 0, size = params.length / 2; i < size; i++) {
            data.put(params[i * 2], params[i * 2 + 1]);
        }
        addPlatformDevInfo(platform, data);
    }

    /**
     * Returns null for a platform that was never added.
     */
    public Map<String, String> getPlatformDevInfo(String platform) {
        return mConfig.get(platform);
    }
}
