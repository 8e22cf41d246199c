/*
 * Holds the process-wide SDK switch settings: timeouts, retry and delay values, feature flags,
 * agreement and service page URLs, and a list of limited request URLs. applyConfig copies these
 * from a parsed CDNResModel and then fills the derived fields: heartbeats, the track config, the
 * cache flags, the app-id match flag and the error messages. Every field starts with a default, so
 * getters return sensible values before any config arrives. The optional callback is posted to the
 * main looper once everything has been applied.
 */
package com.calvalio.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.base.baseconnnect.BaseSDKConnectManager;
import com.calvalio.base.interfaces.ResultCallback;
import com.calvalio.base.model.CDNResModel;
import com.calvalio.base.model.CDNSwitchResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.utils.CommonTools;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口返回字段解析model
 */
public class CdnSwitchConfig {

    //自动登录是否使用缓存，默认情况下使用缓存
    public int autoLoginUseCache = 1;//1 使用缓存,其他不使用
    public int configInitTimeout = 5000;

    //初始化时切换使用的次数
    public int configInitSwitchTimes = -1;
    public int configActivateIntervalTime = 180000;
    public int androidHeadSoTimeout = 1500;//头部读取流的超时时间
    public int androidConnectTimeout = 5000;//连接的超时时间
    public int androidSoTimeout = 5000;//读取流的超时时间

    //游客是否参与实名认证
    public int guestUpdateRealnameVerified = 1;
    //是否启用新的SSO登录
    public int useNewSsoLogin = 1;
    //是否启用新的OAID
    public int oaidSwitchNew = 0;
    //是否启用fingerprint
    public int fingerprintSwitch = 0;
    /**
     * Starts empty, because toLinkedList drops nothing from a zero-length array. The static
     * emptyStrings is set up at class initialisation, before any instance field initialiser runs.
     * updateLimitRequestList later clears and refills this same list object.
     */
    public LinkedList<String> limitRequestList = toLinkedList(emptyStrings);
    public boolean httpsErrorInterceptSwitch = false;
    public int queryOrderDelayMillis = 2000;
    public int oaid2ActivateDelayMillis = 100;
    public int retryCount = 2;
    public int delayMillis = 5000;
    public String licenceUrl = "https://home.example/blackboard/account-useragreement.html";
    public String privacyUrl = "https://home.example/blackboard/privacy-h5.html";
    public String serviceUrl = "https://games.example/yhxy/";
    public String realNameUrl = "https://games.example/sdk/authentication";
    public boolean coverCache = false;
    public boolean appIdMatched = false;
    public String sdkYhxyUrl = "https://games.example/sdkyhxy/h5/";
    public String sdkYhxyJointUrl = "https://games.example/sdkyhxy/joint/h5/";

    /**
     * Creates the single instance lazily on the first call. Every later call returns that same
     * object, so all readers see the values written by applyConfig.
     */
    public static CdnSwitchConfig getInstance() {
        if (instance == null) {
            instance = new CdnSwitchConfig();
        }
        return instance;
    }

    public static String[] emptyStrings = new String[0];

    public static CdnSwitchConfig instance;


    /**
     * Any value other than 1, including 0, means the cache is not used. The other int-backed is*
     * getters follow the same rule.
     */
    public boolean isAutoLoginUseCache() {
        return autoLoginUseCache == 1;
    }

    /**
     * 接口返回字段从配置文件中读取出来并保存
     *
     * @param cdnResModel 接口返回字段配置文件
     */
    public void applyConfig(final CDNResModel cdnResModel, final ResultCallback callback) {
        // A null model changes nothing and also skips the callback, so a caller waiting on
        // onSuccess gets no call.
        if (cdnResModel == null) {
            return;
        }
        CDNSwitchResModel sdk_switch = cdnResModel.sdk_switch;
        if (sdk_switch != null) {
            // Each switch value is copied without a check, so whatever the model holds replaces
            // the field's default. A zero or null in the model overwrites a non-zero default or a
            // URL.
            autoLoginUseCache = sdk_switch.auto_login_use_cache;
            configInitTimeout = sdk_switch.config_init_timeout;
            configInitSwitchTimes = sdk_switch.config_init_switch_times;
            int configLoginTimeout = sdk_switch.config_login_timeout;
            configActivateIntervalTime = sdk_switch.config_activate_interval_time;
            int configLoginSwitchTimes = sdk_switch.config_login_switch_times;
            int androidHeadConnectTimeout = sdk_switch.android_head_connect_timeout;
            androidHeadSoTimeout = sdk_switch.android_head_so_timeout;
            androidConnectTimeout = sdk_switch.android_connect_timeout;
            androidSoTimeout = sdk_switch.android_so_timeout;
            int userinfoSwitchCount = sdk_switch.userinfo_switch_count;
            int loginSwitchNocacheCount = sdk_switch.login_switch_nocache_count;
            int loginSwitchCacheCount = sdk_switch.login_switch_cache_count;
            guestUpdateRealnameVerified = sdk_switch.guest_update_realname_verified;
            useNewSsoLogin = sdk_switch.useNewSSOLogin;
            oaidSwitchNew = sdk_switch.oaid_switch_new;
            fingerprintSwitch = sdk_switch.fingerprint_switch;
            httpsErrorInterceptSwitch = sdk_switch.android_https_error_intercept_switch;

            //查询订单初始间隔
            queryOrderDelayMillis = sdk_switch.queryOrderDelayMillis;
            //oaid2的间隔时间
            oaid2ActivateDelayMillis = sdk_switch.oaid2ActivateDelayMillis;
            //重试次数
            retryCount  = sdk_switch.retryCount;
            //重试的间隔时间
            delayMillis  = sdk_switch.delayMillis;

            licenceUrl =sdk_switch.licenceUrl;
            privacyUrl =sdk_switch.privacyUrl;
            serviceUrl =sdk_switch.serviceUrl;
            sdkYhxyUrl = sdk_switch.sdkYHXYUrl;
            realNameUrl = sdk_switch.realNameUrl;
            sdkYhxyJointUrl = sdk_switch.sdkYHXYJointUrl;
            // The whole model is serialised back to JSON so that parseHeartbeats can read the
            // "baseCmptConfigNew" object from it by key.
            parseHeartbeats(CommonTools.Object2Str(new Gson().toJson(cdnResModel)));

            // Runs only when sdk_switch is present. When sdk_switch is missing, limitRequestList
            // keeps its earlier contents.
            updateLimitRequestList(cdnResModel.sdk_switch.android_limit_request);
        }
        //设置track配置
        try {
            // The track config is forwarded even when sdk_switch is null. Any error thrown here is
            // swallowed so that the later steps still run.
            setTrackConfig(CommonTools.Object2Str(new Gson().toJson(cdnResModel)));
        } catch (Throwable e) {
        }
        //解析渠道的缓存配置
        parseCacheConfig(CommonTools.Object2Str(cdnResModel.channelConfig));
        logRelativeApps(cdnResModel.relative_apps);
        checkDisableExitGameId(cdnResModel.disable_exit_gameid_android);
        ErrorMessages.saveErrorMessages(CommonTools.Object2Str(cdnResModel.error_code));
        // Posting to the main looper means onSuccess always runs asynchronously on the UI thread,
        // after applyConfig has returned. This holds even when applyConfig is called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess("");
                }
            }
        });
    }

    /**
     * Stays 0 until a config holding baseCmptConfigNew.heartbeats has been parsed.
     */
    public int heartbeats = 0;

    public final void parseHeartbeats(String configFile) {
        if (TextUtils.isEmpty(configFile)) {
            return;
        }
        try {
            // If "baseCmptConfigNew" is absent, optJSONObject returns null and the next line
            // throws. The catch block swallows that, so heartbeats keeps its previous value.
            JSONObject jo = new JSONObject(configFile);
            JSONObject baseCmptConfigNew = jo.optJSONObject("baseCmptConfigNew");
            heartbeats = baseCmptConfigNew.optInt("heartbeats");
        } catch (Throwable e) {
        }
    }

    public int getHeartbeats() {
        return heartbeats;
    }

    //设置track的配置
    public final void setTrackConfig(String configFile) {
        // The JSON string is passed straight to BaseSDKConnectManager, and nothing is parsed here.
        BaseSDKConnectManager.getInstance().setTrackConfig(configFile);
    }

    public boolean isHttpsErrorInterceptSwitch() {
        return httpsErrorInterceptSwitch;
    }

    public int getAndroidSoTimeout() {
        return androidSoTimeout;
    }

    /**
     * Both fields are replaced by parseCacheConfig. There, a missing "version" key becomes the
     * empty string from optString, not "1.5.4".
     */
    public boolean readCache = false;
    public String version = "1.5.4";

    public boolean isReadCache() {
        return readCache;
    }

    public String getVersion() {
        return version;
    }

    public int getConfigInitSwitchTimes() {
        return configInitSwitchTimes;
    }

    public int getConfigInitTimeout() {
        return configInitTimeout;
    }

    public int getDelayMillis() {
        return delayMillis;
    }

    public boolean isFingerprintSwitch() {
        return fingerprintSwitch == 1;
    }

    public boolean isGuestUpdateRealnameVerified() {
        return guestUpdateRealnameVerified == 1;
    }

    public boolean isCoverCache() {
        return coverCache;
    }

    public boolean isAppIdMatched() {
        return appIdMatched;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    public int getOaid2ActivateDelayMillis() {
        return oaid2ActivateDelayMillis;
    }

    public boolean isOaidSwitchNew() {
        return oaidSwitchNew == 1;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public int getQueryOrderDelayMillis() {
        return queryOrderDelayMillis;
    }

    public String getRealNameUrl() {
        return realNameUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSdkYhxyJointUrl() {
        return sdkYhxyJointUrl;
    }

    public String getSdkYhxyUrl() {
        return sdkYhxyUrl;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public boolean isUseNewSsoLogin() {
        return useNewSsoLogin == 1;
    }

    /**
     * Builds a new list that skips null and zero-length entries. For example, {"a", "", null, "b"}
     * gives [a, b], and a null or empty array gives an empty list.
     */
    public static LinkedList<String> toLinkedList(String[] array) {
        LinkedList<String> list = new LinkedList<>();
        if (array != null && array.length > 0) {
            for (String s : array) {
                if (s != null && s.length() > 0) {
                    list.add(s);
                }
            }
        }
        return list;
    }

    public final void logRelativeApps(String[] relative_apps) {
        if (relative_apps != null && relative_apps.length > 0) {
            Arrays.toString(relative_apps);
        }
    }

    public int getAndroidHeadSoTimeout() {
        return androidHeadSoTimeout;
    }

    /**
     * Compares the current app id with each entry. The first match sets appIdMatched, and nothing
     * here sets it back to false.
     */
    public final void checkDisableExitGameId(String[] disableExitGameId) {
        if (disableExitGameId != null && disableExitGameId.length > 0) {
            for (String s : disableExitGameId) {
                if (TextUtils.equals(UpDataModel.getApp_id(), s)) {
                    appIdMatched = true;
                    return;
                }
            }
        }
    }

    public int getAndroidConnectTimeout() {
        return androidConnectTimeout;
    }


    /**
     * Expects a JSON object with readCache, version and a coverCache object. coverCache maps an
     * app id string to an array of app versions.
     */
    public final void parseCacheConfig(String configs) {
        if (TextUtils.isEmpty(configs)) {
            return;
        }
        try {
            JSONObject jo = new JSONObject(configs);
            // readCache and version are written before coverCache is read. If "coverCache" is
            // missing, getJSONObject throws after these two assignments, and the exception is
            // swallowed.
            readCache = jo.optBoolean("readCache");
            version = jo.optString("version");
            JSONObject coverCache = jo.getJSONObject("coverCache");
            // Example: coverCache {"123": ["2.0", "2.1"]} with app id 123 and app version "2.1"
            // sets coverCache to true. A different version leaves it unchanged.
            JSONArray arr = coverCache.optJSONArray(String.valueOf(UpDataModel.getApp_id()));
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    String appVer = arr.optString(i);
                    if (TextUtils.equals(appVer, UpDataModel.getApp_ver())) {
                        this.coverCache = true;
                        return;
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    public final void updateLimitRequestList(String[] android_limit_request) {
        // Clearing first makes a null input leave the list empty. A non-null array replaces the
        // previous contents with its non-empty entries.
        limitRequestList.clear();
        if (android_limit_request == null) {
            return;
        }

        for (String url : android_limit_request) {
            if (!TextUtils.isEmpty(url)) {
                limitRequestList.add(url);
            }
        }
    }

    public int getConfigActivateIntervalTime() {
        return configActivateIntervalTime;
    }
}
