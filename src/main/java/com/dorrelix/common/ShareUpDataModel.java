/*
 * Common share fields. The statics are set once, and each instance copies their current values at
 * creation, so later changes reach only new instances; appKey is kept only as a static.
 */
package com.dorrelix.common;

/**
 * 分享请求的公共参数。静态字段由 SDK 初始化填入，每个实例在创建时复制一份用于签名。
 */
public class ShareUpDataModel {

    public static String appKey;
    public static String appId;
    public static String merchantId;
    public static String serverId;
    public static String channelId;

    public String app_id = appId;
    public String merchant_id = merchantId;
    public String server_id = serverId;
    public String channel_id = channelId;
}
