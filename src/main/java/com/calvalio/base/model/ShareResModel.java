/*
 * Holds share settings: a status code and messages, a title, a cancel text, a channel sequence
 * string, and one content object per share channel. Each channel object is a nested static class
 * with public fields and getter/setter pairs. There are five nested classes; four carry the same
 * five fields, while BiliContentBean has only an icon and a name. The class is not Parcelable and
 * does not extend BaseResModel, so its code is an int and it has no custom_message or requestId.
 * Every field is public, so the getters and setters are just a second route to the same state,
 * with no checks or copies.
 */
package com.calvalio.base.model;

public class ShareResModel {

    /**
     * Null until something assigns it, so read each channel object only after a null check;
     * nothing in this class fills defaults.
     */
    public BiliContentBean bili_content;
    /**
     * Kept as a raw string; nothing here parses or splits it.
     */
    public String channel_seq;
    /**
     * An int here, whereas the BaseResModel-derived models in this package write code to a Parcel
     * as a string.
     */
    public int code;
    public FriendcircleContentBean friendcircle_content;
    public String message;
    public QqContentBean qq_content;
    public QqzoneContentBean qqzone_content;
    public String server_message;
    /**
     * Stored exactly as given; no fallback text is supplied when it is null.
     */
    public String share_cancel_content;
    public String share_title;
    public String timestamp;
    public WechatContentBean wechat_content;
    public WeiboContentBean weibo_content;

    /**
     * Returns the live nested object, not a copy, so changes made through it show up in this
     * model.
     */
    public BiliContentBean getBili_content() {
        return bili_content;
    }

    /**
     * Replaces the reference outright; passing null drops the channel entry.
     */
    public void setBili_content(BiliContentBean bili_content) {
        this.bili_content = bili_content;
    }

    public String getChannel_seq() {
        return channel_seq;
    }

    public void setChannel_seq(String channel_seq) {
        this.channel_seq = channel_seq;
    }

    /**
     * Primitive, so a code that was never set reads as 0 rather than null.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public FriendcircleContentBean getFriendcircle_content() {
        return friendcircle_content;
    }

    public void setFriendcircle_content(FriendcircleContentBean friendcircle_content) {
        this.friendcircle_content = friendcircle_content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Like every channel getter here, this may return null; the class never creates nested objects
     * on its own.
     */
    public QqContentBean getQq_content() {
        return qq_content;
    }

    public void setQq_content(QqContentBean qq_content) {
        this.qq_content = qq_content;
    }

    public QqzoneContentBean getQqzone_content() {
        return qqzone_content;
    }

    public void setQqzone_content(QqzoneContentBean qqzone_content) {
        this.qqzone_content = qqzone_content;
    }

    public String getServer_message() {
        return server_message;
    }

    public void setServer_message(String server_message) {
        this.server_message = server_message;
    }

    public String getShare_cancel_content() {
        return share_cancel_content;
    }

    public void setShare_cancel_content(String share_cancel_content) {
        this.share_cancel_content = share_cancel_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    /**
     * A string, not a number or date; no parsing or range check happens here.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public WechatContentBean getWechat_content() {
        return wechat_content;
    }

    /**
     * Stores the caller's object by reference, so later edits to that object are visible through
     * this model.
     */
    public void setWechat_content(WechatContentBean wechat_content) {
        this.wechat_content = wechat_content;
    }

    public WeiboContentBean getWeibo_content() {
        return weibo_content;
    }

    public void setWeibo_content(WeiboContentBean weibo_content) {
        this.weibo_content = weibo_content;
    }

    /**
     * Unlike the other four channel classes, this one carries only an icon and a name, with no app
     * id, secret or link fields.
     */
    public static class BiliContentBean {

        public String channel_icon;
        public String channel_name;

        /**
         * Plain accessor over the public field; reading the field directly gives the same value.
         */
        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }
    }

    /**
     * Has the same five fields as QqContentBean, QqzoneContentBean, WechatContentBean and
     * WeiboContentBean, but each is its own type. An instance of one cannot be assigned to
     * another's field, and a change to the shared shape must be repeated in all four.
     */
    public static class FriendcircleContentBean {

        public String channel_app_id;
        /**
         * Held as a plain public string and returned unchanged by its getter.
         */
        public String channel_app_secret;
        public String channel_icon;
        public String channel_name;
        public String channel_universal_link;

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

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Field-for-field the same as FriendcircleContentBean but a separate type; keep the two in
     * step when adding fields.
     */
    public static class QqContentBean {

        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_name;
        public String channel_universal_link;

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        /**
         * Returns the stored string as is, without copying or transforming it.
         */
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

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * A separate type with the same five fields as QqContentBean, so a value of one cannot stand
     * in for the other.
     */
    public static class QqzoneContentBean {

        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_name;
        public String channel_universal_link;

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

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        /**
         * Returns whatever string was stored, possibly null; no format is checked.
         */
        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Same five-field shape as the other channel classes, held on its own type for the
     * wechat_content field.
     */
    public static class WechatContentBean {

        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_name;
        public String channel_universal_link;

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

        /**
         * Icon value as stored; nothing here loads or validates it.
         */
        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }

    /**
     * Last of the four five-field channel classes; any field added to its siblings needs adding
     * here too.
     */
    public static class WeiboContentBean {

        public String channel_app_id;
        public String channel_app_secret;
        public String channel_icon;
        public String channel_name;
        public String channel_universal_link;

        public String getChannel_app_id() {
            return channel_app_id;
        }

        public void setChannel_app_id(String channel_app_id) {
            this.channel_app_id = channel_app_id;
        }

        public String getChannel_app_secret() {
            return channel_app_secret;
        }

        /**
         * Overwrites the stored string; null is accepted.
         */
        public void setChannel_app_secret(String channel_app_secret) {
            this.channel_app_secret = channel_app_secret;
        }

        public String getChannel_icon() {
            return channel_icon;
        }

        public void setChannel_icon(String channel_icon) {
            this.channel_icon = channel_icon;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        /**
         * Returns the stored string exactly as set, or null if it was never assigned.
         */
        public String getChannel_universal_link() {
            return channel_universal_link;
        }

        public void setChannel_universal_link(String channel_universal_link) {
            this.channel_universal_link = channel_universal_link;
        }
    }
}
