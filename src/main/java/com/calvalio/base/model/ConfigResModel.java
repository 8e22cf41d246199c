/*
 * Parcelable response model with many string settings, each initialised with a default that stays
 * until the field is overwritten; flags use strings such as "0" and "1" rather than booleans.
 * Besides switches it holds user-facing text, web page URLs, host list strings and login option
 * data. The Parcel constructor and writeToParcel move every field, own and inherited, in one long
 * fixed order that must stay identical on both sides.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigResModel extends BaseResModel implements Parcelable {
    //默认https
    public String config_https = "1";
    //默认dns 1
    public String config_dns = "1";
    //默认水印 0
    public String config_waterMark = "0";
    //默认实名认证为0
    public String config_realname = "0";
    //未实名时长提示
    public String auth_content = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";
    /**
     * A string flag like the others here, "0" by default.
     */
    public String config_apple_login_switch = "0";
    //用户协议版本号
    public String effective_agreement_version = "0.0.0";
    //GJoa 最新版本号
    public String gjoa_lasted_version = "0";
    public String config_login_realname = "1";
    public String agreement_status = "0";
    //游戏名
    public String game_name;
    //开发者名
    public String cp_name;
    //是否展示游客注册
    public String config_tourist_register = "1";
    /**
     * Defaults to "0", while config_tourist_register above defaults to "1".
     */
    public String config_namepwd_register = "0";

    /**
     * These three https flags all default to "1", like config_https.
     */
    public String config_login_android_https = "1";
    public String config_pay_android_https = "1";

    public String config_reg_android_https = "1";

    //账号绑定
    public String account_phone_mail_bind = "https://passport.videosite.example/account/game/mobile/security.html#/safety";
    //账号安全
    public String account_security = "https://passport.videosite.example/account/game/mobile/security.html#/";
    /**
     * Field initialisers run before any constructor body, so in the Parcel constructor values read
     * from the parcel, null included, replace these URL defaults.
     */
    public String config_risk_verify_url = "https://game.videosite.example/sdk/geetest/";
    public String config_risk_verify_url_pay = "https://game.videosite.example/sdk/gamepay";
    public String config_geetest_url = "https://game.videosite.example/sdk/geetest_v2/";
    public String config_img_url = "https://api.videosite.example/x/recaptcha/img";

    //合作模式
    public String cooperation_mode = "0";
    /**
     * Defaults to "0" like cooperation_mode and is parcelled right after it.
     */
    public String agreement_mode = "0";
    /**
     * From here down to device_fingerprint_scope the fields have no default and stay null until
     * set.
     */
    public String config_gameinfoc;
    public String http_list;
    public String http_lists;
    public String config_login_http;
    public String config_login_https;
    public String config_pay_http;
    public String config_pay_https;
    public String config_reg_http_list;
    public String config_reg_https_list;
    /**
     * idc_pay_host and its two suffixed variants are parcelled right after the reg lists, in
     * declaration order.
     */
    public String idc_pay_host;
    public String idc_pay_host_sh;
    public String idc_pay_host_gz;


    /**
     * Kept as a plain string; this class does no parsing of it.
     */
    public String login_option;
    /**
     * Declared last and also parcelled last, after the inherited base fields, in both methods.
     */
    public String device_fingerprint_scope;

    public ConfigResModel() {

    }


    /**
     * Reads the own fields in declaration order, then the five inherited base fields, then
     * device_fingerprint_scope. super() and the field initialisers run first, and every value read
     * then overwrites its default.
     */
    public ConfigResModel(Parcel in) {
        super();
        config_https = in.readString();
        config_dns = in.readString();
        config_waterMark = in.readString();
        config_realname = in.readString();
        auth_content = in.readString();
        config_apple_login_switch = in.readString();
        effective_agreement_version = in.readString();

        gjoa_lasted_version = in.readString();
        config_login_realname = in.readString();

        agreement_status = in.readString();
        game_name = in.readString();
        cp_name = in.readString();
        config_tourist_register = in.readString();
        config_namepwd_register = in.readString();
        config_login_android_https = in.readString();
        config_pay_android_https = in.readString();
        config_reg_android_https = in.readString();

        account_phone_mail_bind = in.readString();
        account_security = in.readString();
        config_risk_verify_url = in.readString();
        config_risk_verify_url_pay = in.readString();

        config_geetest_url = in.readString();
        config_img_url = in.readString();
        cooperation_mode = in.readString();
        agreement_mode = in.readString();

        config_gameinfoc = in.readString();
        http_list = in.readString();
        http_lists = in.readString();

        config_login_http = in.readString();
        config_login_https = in.readString();
        config_pay_http = in.readString();
        config_pay_https = in.readString();

        config_reg_http_list = in.readString();
        config_reg_https_list = in.readString();
        idc_pay_host = in.readString();
        idc_pay_host_sh = in.readString();
        idc_pay_host_gz = in.readString();


        login_option = in.readString();


        // The inherited base fields sit between login_option and device_fingerprint_scope;
        // writeToParcel uses the same split.
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
        device_fingerprint_scope = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all 39 own string fields and five inherited ones, 44 strings, in the order the
        // Parcel constructor reads them; a field added to only one method would misalign every
        // string after it.
        dest.writeString(config_https);
        dest.writeString(config_dns);
        dest.writeString(config_waterMark);
        dest.writeString(config_realname);
        dest.writeString(auth_content);
        dest.writeString(config_apple_login_switch);
        dest.writeString(effective_agreement_version);

        dest.writeString(gjoa_lasted_version);
        dest.writeString(config_login_realname);

        dest.writeString(agreement_status);
        dest.writeString(game_name);
        dest.writeString(cp_name);
        dest.writeString(config_tourist_register);
        dest.writeString(config_namepwd_register);
        dest.writeString(config_login_android_https);
        dest.writeString(config_pay_android_https);
        dest.writeString(config_reg_android_https);

        dest.writeString(account_phone_mail_bind);
        dest.writeString(account_security);
        dest.writeString(config_risk_verify_url);
        dest.writeString(config_risk_verify_url_pay);

        dest.writeString(config_geetest_url);
        dest.writeString(config_img_url);
        dest.writeString(cooperation_mode);
        dest.writeString(agreement_mode);

        dest.writeString(config_gameinfoc);
        dest.writeString(http_list);
        dest.writeString(http_lists);

        dest.writeString(config_login_http);
        dest.writeString(config_login_https);
        dest.writeString(config_pay_http);
        dest.writeString(config_pay_https);

        dest.writeString(config_reg_http_list);
        dest.writeString(config_reg_https_list);
        dest.writeString(idc_pay_host);
        dest.writeString(idc_pay_host_sh);
        dest.writeString(idc_pay_host_gz);

        dest.writeString(login_option);

        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
        dest.writeString(device_fingerprint_scope);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates to the Parcel constructor, so the read order there decides how a rebuilt object is
     * filled.
     */
    public static final Creator<ConfigResModel> CREATOR = new Creator<ConfigResModel>() {
        @Override
        public ConfigResModel createFromParcel(Parcel in) {
            return new ConfigResModel(in);
        }

        @Override
        public ConfigResModel[] newArray(int size) {
            return new ConfigResModel[size];
        }
    };


}
