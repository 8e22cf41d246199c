/*
 * Plain settings holder whose field initialisers act as defaults that stay until a field is
 * overwritten. It holds integer flags, timeouts, counts and delays, one boolean, one string array
 * and several URL strings, with no logic of its own.
 */
package com.calvalio.base.model;

public class CDNSwitchResModel {
    public int auto_login_use_cache = 1;
    public int config_init_timeout = 5000;
    public int config_init_switch_times = -1;
    public int config_login_timeout = 5000;
    public int config_activate_interval_time = 180000;

    public int config_login_switch_times = 0;
    public int android_head_connect_timeout = 1500;
    public int android_head_so_timeout = 1500;
    public int android_connect_timeout = 5000;
    public int android_so_timeout = 5000;

    public int userinfo_switch_count = 1;
    public int login_switch_nocache_count = -1;
    public int login_switch_cache_count = -1;
    public int guest_update_realname_verified = 1;

    public int useNewSSOLogin = 0;
    public int oaid_switch_new = 0;
    /**
     * The one boolean switch, false by default, while the other switches are ints.
     */
    public boolean android_https_error_intercept_switch = false;
    /**
     * The only non-URL field without a default, so it stays null until assigned.
     */
    public String[] android_limit_request;
    public int queryOrderDelayMillis = 2000;
    public int oaid2ActivateDelayMillis = 100;
    public int retryCount = 2;
    public int delayMillis = 5000;
    public String licenceUrl = "https://www.videosite.example/blackboard/account-useragreement.html";
    public String privacyUrl = "https://www.videosite.example/blackboard/privacy-h5.html";
    public String serviceUrl = "https://game.videosite.example/yhxy/";
    public String sdkYHXYUrl = "https://game.videosite.example/sdkyhxy/h5/";
    public String realNameUrl = "https://game.videosite.example/sdk/authentication";
    public String sdkYHXYJointUrl = "https://game.videosite.example/sdkyhxy/joint/h5/";
    public int fingerprint_switch = 0;


}
