/*
 * Keeps the track config and the login id in persistent storage, and sends click, custom and
 * page-view events to the track path on the hosts listed in HostConfig. The three report methods
 * differ only in the event_type string they pass to report. report builds a new parameter map on
 * each call and reads the stored login id every time, so setLoginId must run before any report
 * that should carry it. Storage and reporting both go through persistent, which needs the activity
 * in GSCPubCommon to be set first.
 */
package com.base.baseconnnect;

import com.base.track.storage.presistent.config.PersistentIdentity;
import com.base.track.storage.presistent.config.PersistentLoader;
import com.base.track.utils.TrackidUtils;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.pub.GSCPubCommon;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 埋点上报管理: 保存远端下发的埋点配置与登录账号, 把点击、自定义、页面事件发到数据上报域名
 */
public class BaseSDKConnectManager {

    /**
     * 埋点上报路径
     */
    public static String trackPath = "/log/track";

    private static BaseSDKConnectManager instance;

    public static BaseSDKConnectManager getInstance() {
        if (instance == null) {
            instance = new BaseSDKConnectManager();
        }
        return instance;
    }

    /**
     * Holds the last value passed to setTrackConfig in this process; the same value is written to
     * storage under TRACK_CONFIG at the same time.
     */
    public String trackConfig;

    public void setTrackConfig(String configFile) {
        trackConfig = configFile;
        persistent("TRACK_CONFIG").commit(configFile);
    }

    public void setLoginId(String uid) {
        persistent("LOGINID").commit(uid);
    }

    public void reportClickEvent(boolean realTime, String category, String action, String module, String value, Map<String, String> eventData) {
        report("click", realTime, category, action, module, value, eventData);
    }

    public void reportCustomEvent(boolean realTime, String category, String action, String module, String value, Map<String, String> eventData) {
        report("custom", realTime, category, action, module, value, eventData);
    }

    public void reportPageViewEvent(boolean realTime, String category, String action, String module, String value, Map<String, String> eventData) {
        report("pageView", realTime, category, action, module, value, eventData);
    }

    public final void report(String eventType, boolean realTime, String category, String action, String module, String value, Map<String, String> eventData) {
        // 上报失败不影响调用方
        try {
            Map<String, Object> params = new HashMap<>();
            if (eventData != null) {
                params.putAll(eventData);
            }
            // The fixed keys are put after eventData, so they replace caller entries with the same
            // name: eventData {category: x} with category "pay" sends category "pay".
            params.put("event_type", eventType);
            params.put("real_time", realTime);
            params.put("category", category);
            params.put("action", action);
            params.put("module", module);
            params.put("value", value);
            // Read from storage on each report, so a login id set between two reports is sent from
            // the second report on.
            params.put("login_id", persistent("LOGINID").get());
            // Uses the cached track id when there is one; otherwise it sends what buildTrackId
            // returns.
            params.put("track_id", TrackidUtils.trackId != null ? TrackidUtils.trackId : TrackidUtils.buildTrackId());
            // Both callbacks are empty, so the response body and any HTTP error are dropped and
            // the caller never learns the result.
            ApiEndpoints.sendRequestWithHosts(params, HostConfig.getInstance().gameInfocHostList, trackPath, new HttpCallback() {
                @Override
                public void onSuccess(Request request, String body) {
                }

                @Override
                public void onError(Request request, HttpException e) {
                }
            });
        } catch (Exception e) {
        }
    }

    @SuppressWarnings("unchecked")
    public final PersistentIdentity<String> persistent(String key) {
        // The loader is initialised before every lookup, so this works at any time once the
        // activity is available.
        PersistentLoader.initLoader(GSCPubCommon.getInstance().activity);
        return PersistentLoader.loadPersistent(key);
    }
}
