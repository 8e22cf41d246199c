/*
 * Platform key strings that SocializeAPI matches to build share items; SINA, WEIXIN and QQ also
 * serve as PlatformConfig map keys.
 */
package com.base.socializelib.config;

/**
 * 平台类型
 */
public class SocializeMedia {
    public static final String QQ = "QQ";
    public static final String QZONE = "QZONE";
    public static final String WEIXIN = "WEIXIN";
    public static final String WEIXIN_CIRCL = "WEIXIN_CIRCL";
    public static final String SINA = "SINA";
    public static final String DYNAMIC = "DYNAMIC";
}
