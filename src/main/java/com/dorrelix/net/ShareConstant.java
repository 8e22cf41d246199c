/*
 * Relative paths of the share endpoints: a versioned and an older config path, plus the
 * share-channel path.
 */
package com.dorrelix.net;

/**
 * 分享配置的接口路径
 */
public class ShareConstant {
    public static final String CONFIG = "/api/client/share/config/v3";
    public static final String CONFIG_OLD = "/api/client/share/config";
    public static final String SHARE = "/api/client/share/channel";
}
