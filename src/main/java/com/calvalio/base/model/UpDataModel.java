/*
 * Each new instance copies the static values into its annotated fields at construction, so a later
 * change to a static field does not alter instances that already exist. defaultQueryString builds
 * a fresh instance and turns it into a name-value map through CommonTools.params2BodyMap. It then
 * joins the entries into an encoded query string, so the query always reflects the statics at the
 * moment of the call.
 */
package com.calvalio.base.model;

import android.net.Uri;

import com.calvalio.base.annotations.RequestParamsField;
import com.calvalio.base.utils.CommonTools;

import java.util.Map;

/**
 * 公共请求参数。静态字段由 SDK 初始化和登录填入，每个实例在创建时复制一份用于序列化。
 */
public class UpDataModel {

    public static String merchantId;
    public static String appId;
    public static String serverId;
    public static String appKey;
    public static String channelId;
    public static String sdkVer;
    public static String appVer;
    public static String userId;

    /**
     * These field initializers read the static values each time an instance is constructed.
     */
    @RequestParamsField
    public String merchant_id = merchantId;
    @RequestParamsField
    public String app_id = appId;
    @RequestParamsField
    public String server_id = serverId;
    @RequestParamsField
    public String channel_id = channelId;
    @RequestParamsField
    public String sdk_ver = sdkVer;
    @RequestParamsField
    public String app_ver = appVer;
    @RequestParamsField
    public String uid = userId;

    /**
     * 登录成功后记录当前用户
     */
    public static void setInfo(UserInfoModel userInfo) {
        // userInfo must not be null. Only the uid is kept, and it reaches requests only through
        // instances created after this call.
        userId = userInfo.uid;
    }

    public static String getApp_id() {
        return appId;
    }

    public static String getApp_ver() {
        return appVer;
    }

    /**
     * 公共参数拼成的查询串（略去空值），如 merchant_id=1&app_id=2
     */
    public static String defaultQueryString() {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, Object> entry : CommonTools.params2BodyMap(new UpDataModel()).entrySet()) {
            // Entries with null values are dropped. Each value is encoded with Uri.encode, keys
            // are appended as they are, and entries are joined by &; for example, the value a b
            // becomes a%20b.
            if (entry.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(entry.getKey()).append("=").append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }
}
