/*
 * Fetches two remote configs and loads them into the ShareCDNConfig singleton, caching the raw
 * response text in SharedPreferencesProvider so that a later failure can fall back to it.
 * getCDNConfig goes through ConfigModel on the new or old config path and, on a response with code
 * "0", sets the scheme and line lists. getShareConfig goes through ShareConfigModel and stores the
 * share content model. Both read their cache when the request fails or parsing throws, and leave
 * ShareCDNConfig as it was when the cache is empty.
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.mvp.RequestCallback;
import com.dorrelix.model.ConfigModel;
import com.dorrelix.model.ShareConfigModel;
import com.dorrelix.util.SharedPreferencesProvider;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Title: SharePresenter
 */
public class SharePresenter {

    /**
     * 拉取初始化接口
     * 初始化的线路
     */
    public static void getCDNConfig(boolean isNew) {
        String path;
        Map<String, Object> params = new HashMap<>();
        if (isNew) {
            path = ShareConstant.CONFIG;
            // Only the new path sends version=3; the old path sends an empty map.
            params.put("version", "3");
        } else {
            path = ShareConstant.CONFIG_OLD;
        }
        new ConfigModel().execute(path, params, new RequestCallback<String>() {
            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // The cache is written only after a code "0" response is applied, so this fallback
                // reuses the last accepted config.
                String config = SharedPreferencesProvider.getInstance().getString("share_cdn_config_s", "");
                if (!TextUtils.isEmpty(config)) {
                    ConfigResModel shareConfigResModel = new Gson().fromJson(config, ConfigResModel.class);
                    ShareCDNConfig.shareConfig().setConfig(shareConfigResModel);
                }
            }

            @Override
            public void onSuccess(String response) {
                try {
                    ConfigResModel shareConfigResModel = new Gson().fromJson(response, ConfigResModel.class);
                    // A non-zero code is neither applied nor cached, and it does not trigger the
                    // cache fallback; a null code fails equals and takes the same route.
                    if (TextUtils.equals("0", shareConfigResModel.code)) {
                        ShareCDNConfig.shareConfig().setConfig(shareConfigResModel);
                        SharedPreferencesProvider.getInstance().putString("share_cdn_config_s", response);
                    }
                } catch (Throwable e) {
                    // Any Throwable from parsing, the code check or setConfig reaches this
                    // fallback, for example a parse that returns null and then fails on code.
                    String config = SharedPreferencesProvider.getInstance().getString("share_cdn_config_s", "");
                    if (!TextUtils.isEmpty(config)) {
                        ConfigResModel shareConfigResModel = new Gson().fromJson(config, ConfigResModel.class);
                        ShareCDNConfig.shareConfig().setConfig(shareConfigResModel);
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends an empty parameter map; timestamp, domain and the ShareUpDataModel fields are added
     * later by ShareParamsSignInterceptors.
     */
    public static void getShareConfig() {
        Map<String, Object> params = new HashMap<>();
        new ShareConfigModel().execute(params,
                new RequestCallback<String>() {
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        String config = SharedPreferencesProvider.getInstance().getString("share_config_s", "");
                        if (!TextUtils.isEmpty(config)) {
                            ShareResModel shareResModel = new Gson().fromJson(config, ShareResModel.class);
                            ShareCDNConfig.shareConfig().setShareConfig(shareResModel);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            ShareResModel shareResModel = new Gson().fromJson(response, ShareResModel.class);
                            // Unlike getCDNConfig, there is no code check: any response that
                            // parses is applied and cached, and a null parse result is ignored by
                            // setShareConfig but still cached.
                            ShareCDNConfig.shareConfig().setShareConfig(shareResModel);
                            SharedPreferencesProvider.getInstance().putString("share_config_s", response);
                        } catch (Throwable e) {
                            String config = SharedPreferencesProvider.getInstance().getString("share_config_s", "");
                            if (!TextUtils.isEmpty(config)) {
                                ShareResModel shareResModel = new Gson().fromJson(config, ShareResModel.class);
                                ShareCDNConfig.shareConfig().setShareConfig(shareResModel);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
