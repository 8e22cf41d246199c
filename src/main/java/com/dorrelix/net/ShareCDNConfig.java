/*
 * Holds the process-wide line lists and request settings that ConfigModel and ShareConfigModel
 * read before each request, along with the parsed share content config. The singleton starts from
 * the built-in http and https host arrays. setConfig, which SharePresenter feeds from the config
 * response or its cached copy, switches the scheme flag and merges server-sent lines to the front
 * of the matching list. setShareConfig and getShareConfig hold the share model, with
 * getShareConfig falling back to the copy cached under share_config_s when none is held.
 */
package com.dorrelix.net;

import android.text.TextUtils;

import com.calvalio.base.model.ConfigResModel;
import com.dorrelix.util.SharedPreferencesProvider;
import com.google.gson.Gson;

import java.util.LinkedList;

/**
 * cdn线路 仅提供给请求线路
 * CDNConfig
 */

public class ShareCDNConfig {
    public static ShareCDNConfig INSTANCE;

    /**
     * Created on the first call; later calls return the same instance, whose lists setConfig
     * changes in place.
     */
    public static ShareCDNConfig shareConfig() {
        if (INSTANCE == null) {
            INSTANCE = new ShareCDNConfig();
        }
        return INSTANCE;
    }
    public static String[] COMMON_LIST_DEFAULT_HTTP = {"http://p.sdk-host-a.example",
            "http://line3-sdk-center-login-sh.sdk-host-b.example","http://line3-sdkcenter-login.sdk-host-c.example"};
    public static String[] COMMON_LIST_DEFAULT_HTTPS = {"https://p.sdk-host-a.example",
            "https://line3-sdk-center-login-sh.sdk-host-b.example","https://line3-sdkcenter-login.sdk-host-c.example"};

    /**
     * Each list starts from its default array with null or empty entries dropped, and changes only
     * through mergeLines. Entries are moved to the front, never dropped, so the defaults stay in
     * the list behind any server lines.
     */
    public LinkedList<String> http_list_default;
    public LinkedList<String> https_list_default;

    public ShareResModel mShareResModel;

    /*HTTPS：1:开启 开启后，请求都走https，同时，请求url模式均为:https://domain/... 0:关闭 关闭后，请求都走http，同时，请求url模式均为:http://domain/...*/
    public String configHttps = "1";

    /*初始拉取配置的连接超时*/
    public int configInitTimeout = 5000;
    /*初始拉取配置中，切换多个域名尝试的次数*/
    public int configInitSwitchTimes = -1;

    /**
     * Held only around each remove-and-insert pair in mergeLines.
     */
    public final Object lock = new Object();

    public ShareCDNConfig() {
        http_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTP);
        https_list_default = toNonEmptyList(COMMON_LIST_DEFAULT_HTTPS);
    }

    /**
     * configHttps 为 "1" 时返回 https 线路列表，否则返回 http 线路列表
     */
    public LinkedList<String> currentCommonNetList() {
        // default https
        if (TextUtils.equals("1", this.configHttps)) {
            // Returns the field itself, so merges made later show up for any reader that holds
            // this list.
            return https_list_default;
        } else {
            return http_list_default;
        }
    }

    public int getConfigInitSwitchTimes() {
        return configInitSwitchTimes;
    }

    public int getConfigInitTimeout() {
        return configInitTimeout;
    }

    public void setShareConfig(ShareResModel shareConfig) {
        if (shareConfig == null) {
            return;
        }
        this.mShareResModel = shareConfig;
    }

    public ShareResModel getShareConfig() {
        try {
            if (mShareResModel == null) {
                // While nothing has been set, the cached JSON is parsed on every call and the
                // result is not stored in mShareResModel. If parsing throws, the exception is
                // swallowed and the still-null field is returned.
                String config = SharedPreferencesProvider.getInstance().getString("share_config_s", "");
                return new Gson().fromJson(config, ShareResModel.class);
            }
        }catch (Exception e){

        }

        return mShareResModel;
    }

    public void setConfig(ConfigResModel config) {
        if (config == null) {
            return;
        }
        // A null config_https also selects the http list, because only the exact string "1" picks
        // https.
        this.configHttps = config.config_https;
        updateLineLists(config.http_list, config.http_lists);
    }


    public final void updateLineLists(String http_list, String http_lists) {
        if (http_list != null) {
            // http_list merges into the http list and http_lists into the https list. Empty pieces
            // are dropped, so "a,,b" merges a and then b.
            LinkedList<String> newList = toNonEmptyList(http_list.split(","));
            if (newList != null && newList.size() > 0) {
                mergeLines(newList, this.http_list_default);
            }
        }

        if (http_lists != null) {
            LinkedList<String> newList = toNonEmptyList(http_lists.split(","));
            if (newList != null && newList.size() > 0) {
                mergeLines(newList, this.https_list_default);
            }
        }

    }

    // Moves each line of "from" to the front of "to", keeping the order of "from"
    public final void mergeLines(LinkedList<String> from, LinkedList<String> to) {
        // Example: from [a, b] and to [c, a]. Taking b first gives [b, c, a]; taking a removes the
        // old a and inserts it at the front, giving [a, b, c].
        if (from != null && from.size() > 0) {
            for (int i = from.size() - 1; i >= 0; i--) {
                String url = from.get(i);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                synchronized (lock) {
                    to.remove(url);
                    to.add(0, url);
                }
            }
        }
    }

    /**
     * Always returns a list, which is empty for a null or empty array, so callers never receive
     * null.
     */
    public final LinkedList<String> toNonEmptyList(String[] array) {
        LinkedList<String> list = new LinkedList<>();
        if (array != null && array.length > 0) {
            for (String item : array) {
                if (item == null || item.length() <= 0) {
                    continue;
                }
                list.add(item);
            }
        }
        return list;
    }
}
