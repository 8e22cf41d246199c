/*
 * Mirrors the share content config as a plain Gson target: top-level status and text fields, plus
 * one nested bean per sharing channel. SharePresenter parses either the live response or the
 * cached copy into it and hands it to ShareCDNConfig, where getShareConfig returns it. Fields are
 * public and are also reachable through getters and setters, and nothing here validates them or
 * gives them defaults.
 */
package com.dorrelix.net;

/**
 * Title: ShareResModel
 * <p>
 * Description:   分享内容的配置
 * </p>
 */
public class ShareResModel {

    /**
     * Instances come from Gson().fromJson over the share config response, either live or from the
     * copy cached under share_config_s. code is an int here, and nothing checks it.
     */
    public int code;
    /**
     * Gson matches JSON keys to these field names exactly, since no field carries a
     * serialized-name annotation; a key spelled differently, such as shareTitle for share_title,
     * leaves the field unset.
     */
    public String message;
    public String channel_seq;
    /**
     * Strings stay null when the key is absent or the JSON value is null. In that case the int
     * code keeps 0, which a reader cannot tell apart from a 0 sent by the server.
     */
    public String share_title;
    public String share_cancel_content;
    public String server_message;
    /**
     * Declared as String, yet Gson also accepts a JSON number here and stores its text, so both
     * "123" and 123 in the response read back as "123".
     */
    public String timestamp;
    /**
     * A channel object is built only when its key holds a JSON object; a missing key leaves the
     * reference null, so readers check before using a channel.
     */
    public QqzoneContentBean qqzone_content;
    public QqContentBean qq_content;
    public WeiboContentBean weibo_content;
    public WechatContentBean wechat_content;
    public FriendcircleContentBean friendcircle_content;
    /**
     * Keys that BiliContentBean lacks, such as channel_app_id under bili_content, are skipped by
     * Gson, because it ignores JSON keys without a matching field.
     */
    public BiliContentBean bili_content;

    /**
     * Gson writes fields directly rather than through these accessors, so setters do not run while
     * parsing, and any logic added here would not apply to instances built by SharePresenter.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChannel_seq() {
        return channel_seq;
    }

    public void setChannel_seq(String channel_seq) {
        this.channel_seq = channel_seq;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_cancel_content() {
        return share_cancel_content;
    }

    public void setShare_cancel_content(String share_cancel_content) {
        this.share_cancel_content = share_cancel_content;
    }

    public String getServer_message() {
        return server_message;
    }

    public void setServer_message(String server_message) {
        this.server_message = server_message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public QqzoneContentBean getQqzone_content() {
        return qqzone_content;
    }

    public void setQqzone_content(QqzoneContentBean qqzone_content) {
        this.qqzone_content = qqzone_content;
    }

    public QqContentBean getQq_content() {
        return qq_content;
    }

    public void setQq_content(QqContentBean qq_content) {
        this.qq_content = qq_content;
    }

    public WeiboContentBean getWeibo_content() {
        return weibo_content;
    }

    public void setWeibo_content(WeiboContentBean weibo_content) {
        this.weibo_content = weibo_content;
    }

    public WechatContentBean getWechat_content() {
        return wechat_content;
    }

    public void setWechat_content(WechatContentBean wechat_content) {
        this.wechat_content = wechat_content;
    }

    public FriendcircleContentBean getFriendcircle_content() {
        return friendcircle_content;
    }

    public void setFriendcircle_content(FriendcircleContentBean friendcircle_content) {
        this.friendcircle_content = friendcircle_content;
    }

    public BiliContentBean getBili_content() {
        return bili_content;
    }

    public void setBili_content(BiliContentBean bili_content) {
        this.bili_content = bili_content;
    }

    /**
     * Static, so Gson can create it without an enclosing ShareResModel. The qqzone, qq, weibo,
     * wechat and friendcircle beans declare the same five fields but remain separate types, so one
     * cannot be passed where another is expected.
     */
    public static class QqzoneContentBean {

        /**
         * Each String here is copied as text from the channel object in the JSON, and stays null
         * when that key is missing.
         */
        public String channel_name;
        public String channel_app_id;
        /**
         * Holds whatever text the response or the cached share_config_s JSON gives for this key;
         * the cache stores the raw response, so both sources fill it the same way.
         */
        public String channel_app_secret;
        public String channel_icon;
        public String channel_universal_link;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Filled from the qq_content object, with the same fields and parsing rules as
     * QqzoneContentBean.
     */
    public static class QqContentBean {

        public String channel_name;
        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_universal_link;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Filled from the weibo_content object, with the same fields and parsing rules as
     * QqzoneContentBean.
     */
    public static class WeiboContentBean {

        public String channel_name;
        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_universal_link;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Filled from the wechat_content object, with the same fields and parsing rules as
     * QqzoneContentBean.
     */
    public static class WechatContentBean {

        public String channel_name;
        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_universal_link;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Filled from the friendcircle_content object, with the same fields and parsing rules as
     * QqzoneContentBean.
     */
    public static class FriendcircleContentBean {

        public String channel_name;
        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_universal_link;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Filled from bili_content; only channel_name and channel_icon are read, and all other keys in
     * that object are dropped.
     */
    public static class BiliContentBean {

        /**
         * Matched to the same JSON key names as in the other channel beans, so one JSON shape per
         * channel object fills either type.
         */
        public String channel_name;
        public String channel_icon;

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }
    }
}
