/*
 * Keeps the host lists for login, alternate login, pay, registration ("pinterface"), free-flow app
 * API and game-info traffic, each in an http and an https variant. The head of each LinkedList is
 * the host to try first. The lists start from the static defaults. applyConfig then stores the
 * server's mode flags, URLs and agreement versions, and merges the comma-separated host strings by
 * moving those hosts to the front. Getters choose the http or https list by comparing a flag with
 * "1", and they return the live lists. moveHostToEnd demotes a host that failed. resolveHosts
 * expands a pay host into its IDC group. Structural changes made in moveToFront, moveHostToEnd and
 * resolveHosts are serialised on lock.
 */
package com.calvalio.base;

import android.text.TextUtils;

import com.calvalio.base.model.ConfigFreeResModel;
import com.calvalio.base.model.ConfigLoginOptionResModel;
import com.calvalio.base.model.ConfigResModel;
import com.calvalio.base.utils.CommonTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * 域名及接口配置
 * 注意：里面的集合都是用LinkedList，因为分配方式的需要
 * 分配方式：将成功的域名移至首位
 */
public class HostConfig {

    /**
     * Synchronised lazy creation, so every caller shares one instance and its host lists.
     */
    public static synchronized HostConfig getInstance() {
        if (instance == null) {
            instance = new HostConfig();
        }
        return instance;
    }

    /*默认域名列表*/
    public static String[] httpLoginHosts = {
            "http://gateway-a.example",
            "http://auth-east.example",
            "http://auth-main.example"
    };
    /**
     * The alternate arrays below hold the same login hosts as these, rotated to start from a
     * different host.
     */
    public static String[] httpsLoginHosts = {
            "https://gateway-a.example",
            "https://auth-east.example",
            "https://auth-main.example"
    };
    public static String[] altHttpLoginHosts = {
            "http://auth-east.example",
            "http://auth-main.example",
            "http://gateway-a.example"
    };
    public static String[] altHttpsLoginHosts = {
            "https://auth-east.example",
            "https://auth-main.example",
            "https://gateway-a.example"
    };
    public static String[] httpPayHosts = {
            "http://billing-east.example",
            "http://billing-server.example",
            "http://billing-main.example"
    };
    public static String[] httpsPayHosts = {
            "https://billing-east.example",
            "https://billing-server.example",
            "https://billing-main.example"
    };
    public static String[] httpPinterfaceHosts = {
            "http://gateway-a.example",
            "http://gateway-b.example"
    };
    public static String[] httpsPinterfaceHosts = {
            "https://gateway-a.example",
            "https://gateway-b.example"
    };
    public static String[] httpAppApiHosts = {
            "http://client-first.example",
            "http://client-third.example"
    };
    public static String[] httpsAppApiHosts = {
            "https://client-first.example",
            "https://client-third.example"
    };
    /**
     * Only an https default exists for game-info traffic, and getters return gameInfocHostList
     * whatever the mode flags say.
     */
    public static String[] gameInfocHosts = {
            "https://telemetry.example"
    };

    public static HostConfig instance;
    /**
     * Guards the list changes in moveToFront, moveHostToEnd and resolveHosts. Other readers of the
     * lists do not take it.
     */
    public final Object lock = new Object();

    /**
     * 网络变量
     */
    public LinkedList<String> httpLoginHostList = toHostList(httpLoginHosts);
    /**
     * Each list is a fresh LinkedList built from its static array, so reordering a list never
     * changes the default arrays.
     */
    public LinkedList<String> httpsLoginHostList = toHostList(httpsLoginHosts);
    public LinkedList<String> altHttpLoginHostList = toHostList(altHttpLoginHosts);
    public LinkedList<String> altHttpsLoginHostList = toHostList(altHttpsLoginHosts);
    public LinkedList<String> payHttpHostList = toHostList(httpPayHosts);
    public LinkedList<String> payHttpsHostList = toHostList(httpsPayHosts);
    public LinkedList<String> pinterfaceHttpHostList = toHostList(httpPinterfaceHosts);
    public LinkedList<String> pinterfaceHttpsHostList = toHostList(httpsPinterfaceHosts);
    public LinkedList<String> appApiHttpHostList = toHostList(httpAppApiHosts);
    public LinkedList<String> appApiHttpsHostList = toHostList(httpsAppApiHosts);
    public LinkedList<String> gameInfocHostList = toHostList(gameInfocHosts);
    //idc_pay_host配置返回的域名
    public LinkedList<String> idcPayHostsSh = new LinkedList<>();
    /**
     * The IDC pay groups start empty and are replaced wholesale by updateIdcPayHosts. resolveHosts
     * searches them in this order: idcPayHosts, then idcPayHostsSh, then idcPayHostsGz.
     */
    public LinkedList<String> idcPayHosts = new LinkedList<>();
    public LinkedList<String> idcPayHostsGz = new LinkedList<>();

    //域名类型的控制
    public String httpsMode = "1";//优先使用https还是http协议
    /**
     * These "1"/"0" strings are compared with "1" through TextUtils.equals. A null value therefore
     * selects the http list.
     */
    public String loginAndroidHttps = "1";//登录请求是否用https请求
    public String payAndroidHttps = "1";//充值是不是都默认是https
    public String regAndroidHttps = "1";//注册相关的通信是不是用https的接口



    //协议版本及其他配置
    public String effectiveAgreementVersion = "0.0.0";
    public String gjoaLatestVersion = "0";
    public String cooperationMode = "0";//合作模式
    public String agreementMode = "0";//接入协议的模式是否开启
    public String authContent = "根据国家规定，未实名账号的游戏体验时长不得超过60分钟，且不可进行游戏内充值。请尽快完成实名认证，获得完整游戏体验。";//默认文案
    public String waterMarkEnabled = "0";//0表示无水印,1表示有水印
    public String loginRealnameEnabled = "1";//0表示不引导实名,1表示引导实名
    public String agreementStatus = "0";//协议状态，1为开启
    public String riskVerifyUrl = "https://games.example/sdk/geetest/";
    public String riskVerifyUrlPay = "https://games.example/sdk/gamepay";
    public String geetestUrl = "https://games.example/sdk/geetest_v2/";
    public String imgUrl = "https://captcha.example/x/recaptcha/img";
    /**
     * Local time minus server time in milliseconds, set by parseTimestamp. It stays 0 until a
     * parseable timestamp arrives.
     */
    public long timeOffset = 0;
    public String freeFlowAndroidHttps = "1";
    /**
     * Filled with the two defaults by the constructor, which runs after this initialiser. Replaced
     * by parseLoginOptions.
     */
    public List<ConfigLoginOptionResModel> loginOptions = new LinkedList<>();


    /**
     * 由接口返回的配置文件实体类回调
     *
     * @param configResModel 接口返回的配置文件实体类
     */
    public void applyConfig(ConfigResModel configResModel) {
        // A null model leaves every field and host list as it was.
        if (configResModel == null) {
            return;
        }
        waterMarkEnabled = configResModel.config_waterMark;
        String dns = configResModel.config_dns;
        String realname = configResModel.config_realname;
        loginRealnameEnabled = configResModel.config_login_realname;
        agreementStatus = configResModel.agreement_status;
        String gameName = configResModel.game_name;
        String cpName = configResModel.cp_name;
        String registerTourist = configResModel.config_tourist_register;
        String registerNamePwd = configResModel.config_namepwd_register;
        //以下是域名类型的控制
        httpsMode = configResModel.config_https;
        // Plain assignments: if a model field is null, the stored flag becomes null, and the
        // matching getter falls back to the http list.
        loginAndroidHttps = configResModel.config_login_android_https;
        payAndroidHttps = configResModel.config_pay_android_https;
        regAndroidHttps = configResModel.config_reg_android_https;
        String accountPhoneMailBind = configResModel.account_phone_mail_bind;
        String accountSecurity = configResModel.account_security;
        riskVerifyUrl = configResModel.config_risk_verify_url;
        riskVerifyUrlPay = configResModel.config_risk_verify_url_pay;
        geetestUrl = configResModel.config_geetest_url;
        imgUrl = configResModel.config_img_url;
        String httpList = configResModel.http_list;
        String httpsList = configResModel.http_lists;
        String configLoginHttp = configResModel.config_login_http;
        String configLoginHttps = configResModel.config_login_https;
        String gameinfoc = configResModel.config_gameinfoc;
        //config_pay_http
        String configPayHttp = configResModel.config_pay_http;
        //config_pay_https
        String configPayHttps = configResModel.config_pay_https;
        //config_reg_http_list
        String configRegHttpList = configResModel.config_reg_http_list;
        //config_reg_https_list
        String configRegHttpsList = configResModel.config_reg_https_list;
        //device_fingerprint
        deviceFingerprintScope = configResModel.device_fingerprint_scope;
        authContent = configResModel.auth_content;
        String appleSwitch = configResModel.config_apple_login_switch;
        effectiveAgreementVersion = configResModel.effective_agreement_version;
        gjoaLatestVersion = configResModel.gjoa_lasted_version;
        cooperationMode = configResModel.cooperation_mode;
        agreementMode = configResModel.agreement_mode;
        //以上是协议版本的字段定义
        String idcPayHost = configResModel.idc_pay_host;
        String idcPayHostSh = configResModel.idc_pay_host_sh;
        String idcPayHostGz = configResModel.idc_pay_host_gz;
        String timestamp = configResModel.timestamp;
        String loginOption = configResModel.login_option;
        //更新内存中的网络变量
        updateLoginHosts(httpList, httpsList);
        // The http/https login, alternate login, pay, registration and game-info lists are merged
        // by moving the given hosts to the front. Their defaults are never dropped.
        updateAltLoginHosts(configLoginHttp, configLoginHttps);
        updatePayHosts(configPayHttp, configPayHttps);
        updatePinterfaceHosts(configRegHttpList, configRegHttpsList);
        updateGameInfocHosts(gameinfoc);
        // Unlike the merges above, the three IDC groups are fully replaced. An empty or null
        // string leaves a group empty.
        updateIdcPayHosts(idcPayHost, idcPayHostSh, idcPayHostGz);
        // Runs after the host updates. An unparseable timestamp leaves timeOffset unchanged.
        parseTimestamp(timestamp);
        parseLoginOptions(loginOption);
    }

    /**
     * Stores effectiveAgreementVersion for this uid. That stored value is what
     * hasAgreementVersionV1 and isAgreementVersionV1Outdated later read back.
     */
    public void saveAgreementVersionV1(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        CommonTools.putUidAgreementVersionV1(uid, effectiveAgreementVersion);
    }

    /**
     * Stores gjoaLatestVersion for this uid, which pairs with hasAgreementVersion and
     * isAgreementVersionOutdated.
     */
    public void saveAgreementVersion(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        CommonTools.putUidAgreementVersion(uid, gjoaLatestVersion);
    }

    /**
     * Only null is skipped here. An empty string splits into a single empty token, toHostList
     * drops it, and so nothing moves.
     */
    public final void updateAppApiHosts(String httpLine, String httpsLine) {
        if (httpLine != null) {
            LinkedList<String> hostList = toHostList(httpLine.split(","));
            if (hostList != null && hostList.size() > 0) {
                moveToFront(hostList, appApiHttpHostList);
            }
        }
        if (httpsLine != null) {
            LinkedList<String> hostList = toHostList(httpsLine.split(","));
            if (hostList != null && hostList.size() > 0) {
                moveToFront(hostList, appApiHttpsHostList);
            }
        }
    }

    /**
     * 更新域名列表
     *
     * @param httpLoginHosts  登录http
     * @param httpsLoginHosts 登录https
     */
    public final void updateAltLoginHosts(String httpLoginHosts, String httpsLoginHosts) {
        // TextUtils.isEmpty skips both null and "". For example, "h1,,h2" yields [h1, h2], and
        // those two hosts end up first in that order.
        if (!TextUtils.isEmpty(httpLoginHosts)) {
            LinkedList<String> httpLoginHostList = toHostList(httpLoginHosts.split(","));
            if (httpLoginHostList != null && httpLoginHostList.size() > 0) {
                moveToFront(httpLoginHostList, altHttpLoginHostList);
            }
        }
        if (!TextUtils.isEmpty(httpsLoginHosts)) {
            LinkedList<String> httpsLoginHostList = toHostList(httpsLoginHosts.split(","));
            if (httpsLoginHostList != null && httpsLoginHostList.size() > 0) {
                moveToFront(httpsLoginHostList, altHttpsLoginHostList);
            }
        }
    }

    /**
     * 更新域名列表
     *
     * @param httpPayHosts
     * @param httpsPayHosts
     */
    public final void updatePayHosts(String httpPayHosts, String httpsPayHosts) {
        // Same merge as the login lists, applied to the pay lists that getPayHostsForAndroid picks
        // between.
        if (!TextUtils.isEmpty(httpPayHosts)) {
            LinkedList<String> httpPayHostList = toHostList(httpPayHosts.split(","));
            if (httpPayHostList != null && httpPayHostList.size() > 0) {
                moveToFront(httpPayHostList, payHttpHostList);
            }
        }
        if (!TextUtils.isEmpty(httpsPayHosts)) {
            LinkedList<String> httpsPayHostList = toHostList(httpsPayHosts.split(","));
            if (httpsPayHostList != null && httpsPayHostList.size() > 0) {
                moveToFront(httpsPayHostList, payHttpsHostList);
            }
        }

    }

    /**
     * 更新域名列表
     *
     * @param httpPinterfaceHosts
     * @param httpsPinterfaceHosts
     */
    public final void updatePinterfaceHosts(String httpPinterfaceHosts, String httpsPinterfaceHosts) {
        // The registration lists filled here are the ones getPinterfaceHosts returns.
        if (!TextUtils.isEmpty(httpPinterfaceHosts)) {
            LinkedList<String> httpHostList = toHostList(httpPinterfaceHosts.split(","));
            if (httpHostList != null && httpHostList.size() > 0) {
                moveToFront(httpHostList, pinterfaceHttpHostList);
            }
        }
        if (!TextUtils.isEmpty(httpsPinterfaceHosts)) {
            LinkedList<String> httpsHostList = toHostList(httpsPinterfaceHosts.split(","));
            if (httpsHostList != null && httpsHostList.size() > 0) {
                moveToFront(httpsHostList, pinterfaceHttpsHostList);
            }
        }
    }

    /**
     * 根据regAndroidHttps字段判断
     *
     * @return 域名列表
     */
    public LinkedList<String> getPinterfaceHosts() {
        // Returns the live list, so a caller's reordering or moveHostToEnd on it changes what
        // later callers see.
        if (TextUtils.equals(regAndroidHttps, "1")) {
            return pinterfaceHttpsHostList;
        } else {
            return pinterfaceHttpHostList;
        }
    }

    /**
     * Returns a new list in every case. A null or empty input gives an empty list, never null.
     */
    public final LinkedList<String> splitToList(String host) {
        LinkedList<String> hostList = new LinkedList<>();
        if (!TextUtils.isEmpty(host)) {
            String[] hosts = host.split(",");
            hostList = toHostList(hosts);
        }
        return hostList;
    }

    /**
     * Each group is replaced by a new list object. A reference obtained earlier keeps pointing at
     * the old list.
     */
    public final void updateIdcPayHosts(String idcPayHost, String idcPayHostSh, String idcPayHostGz) {
        idcPayHosts = splitToList(idcPayHost);
        idcPayHostsSh = splitToList(idcPayHostSh);
        idcPayHostsGz = splitToList(idcPayHostGz);
    }

    /**
     * 更新域名列表
     *
     * @param httpGameinfocHosts
     */
    public final void updateGameInfocHosts(String httpGameinfocHosts) {
        // Merges server hosts into the single game-info list, with no http/https choice.
        if (!TextUtils.isEmpty(httpGameinfocHosts)) {
            LinkedList<String> httpGameinfocHostList = toHostList(httpGameinfocHosts.split(","));
            if (httpGameinfocHostList != null && httpGameinfocHostList.size() > 0) {
                moveToFront(httpGameinfocHostList, gameInfocHostList);
            }
        }
    }

    /**
     * 更新域名列表
     *
     * @param httpLoginHosts  登录http
     * @param httpsLoginHosts 登录https
     */
    public final void updateLoginHosts(String httpLoginHosts, String httpsLoginHosts) {
        // Uses a null check instead of isEmpty. This has the same effect, because "" yields no
        // hosts after toHostList.
        if (httpLoginHosts != null) {
            LinkedList<String> httpLoginHostList = toHostList(httpLoginHosts.split(","));
            if (httpLoginHostList != null && httpLoginHostList.size() > 0) {
                moveToFront(httpLoginHostList, this.httpLoginHostList);
            }
        }
        if (httpsLoginHosts != null) {
            LinkedList<String> httpsLoginHostList = toHostList(httpsLoginHosts.split(","));
            if (httpsLoginHostList != null && httpsLoginHostList.size() > 0) {
                moveToFront(httpsLoginHostList, this.httpsLoginHostList);
            }
        }
    }

    /**
     * 根据服务端时间戳校正后的当前时间
     */
    public long getServerTime() {
        // Example: timeOffset 10000 and a local clock of 1005000 give a server time of 995000.
        return System.currentTimeMillis() - timeOffset;
    }

    public final void parseTimestamp(String timestamp) {
        try {
            long time = Long.parseLong(timestamp);
            // The timestamp has to be in milliseconds, the same unit as currentTimeMillis, for the
            // offset to be meaningful. A null or non-numeric string throws, and the offset is left
            // untouched.
            timeOffset = System.currentTimeMillis() - time;
        } catch (Throwable e) {
        }
    }

    /**
     * Returns a new, filtered list sorted by ascending level. Collections.sort is stable, so
     * entries with equal levels keep their order from the config.
     */
    public List<ConfigLoginOptionResModel> getLoginOptions() {
        List<ConfigLoginOptionResModel> options = filterLoginOptions(loginOptions);
        Collections.sort(options, new Comparator<ConfigLoginOptionResModel>() {
            @Override
            public int compare(ConfigLoginOptionResModel o1, ConfigLoginOptionResModel o2) {
                // Integer.valueOf throws NumberFormatException for a non-numeric or null level,
                // and that exception reaches the caller of getLoginOptions.
                Integer level1 = Integer.valueOf(o1.level);
                Integer level2 = Integer.valueOf(o2.level);
                return level1.compareTo(level2);
            }
        });

        return options;
    }

    public final void parseLoginOptions(String loginOption) {
        if (TextUtils.isEmpty(loginOption)) {
            return;
        }
        try {
            Type type = new TypeToken<List<ConfigLoginOptionResModel>>() {
            }.getType();
            List<ConfigLoginOptionResModel> models = new Gson().fromJson(loginOption, type);
            // A parse that yields null or an empty list keeps the current options. Only a thrown
            // exception falls back to the defaults.
            if (models != null && models.size() > 0) {
                loginOptions.clear();
                loginOptions.addAll(models);
            }
        } catch (Throwable t) {
            resetDefaultLoginOptions();
        }
    }

    /**
     * Clears first so the defaults never stack on top of earlier entries. The constructor relies
     * on this to seed loginOptions.
     */
    public final void resetDefaultLoginOptions() {
        loginOptions.clear();
        loginOptions.add(new ConfigLoginOptionResModel("账号密码", "1", "ACCT"));
        loginOptions.add(new ConfigLoginOptionResModel("游客登录", "2", "VISITOR"));
    }

    public boolean isAgreementModeEnabled() {
        return TextUtils.equals("1", agreementMode);
    }

    /**
     * "1" and "2" both count as cooperation mode, and "0" is checked by isCooperationModeNone. Any
     * other value, or null, satisfies neither.
     */
    public boolean isCooperationMode() {
        return TextUtils.equals("1", cooperationMode) || TextUtils.equals("2", cooperationMode);
    }

    /**
     * 是否存在wiki游戏协议版本
     *
     * @return 是否存在
     */
    public boolean hasWikiAgreementVersions() {
        // Any non-empty stored value counts as present. Errors from CommonTools read as absent.
        try {
            String version = CommonTools.getWikiGameAgreementVersions();
            if (!TextUtils.isEmpty(version)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public boolean isLoginRealnameEnabled() {
        return TextUtils.equals("1", loginRealnameEnabled);
    }

    public boolean isAgreementStatusOn() {
        return TextUtils.equals("1", agreementStatus);
    }

    public boolean isWaterMarkEnabled() {
        return TextUtils.equals("1", waterMarkEnabled);
    }

    public boolean isCooperationModeNone() {
        return TextUtils.equals("0", cooperationMode);
    }


    public void saveWikiGameAgreement() {
        CommonTools.putWikiGameAgreement();
    }

    /**
     * Copies non-null, non-empty entries into a new list and keeps their order. Duplicates are not
     * removed.
     */
    public final LinkedList<String> toHostList(String[] hosts) {
        LinkedList<String> hostList = new LinkedList<>();
        if (hosts != null && hosts.length > 0) {
            for (String host : hosts) {
                if (host != null && host.length() > 0) {
                    hostList.add(host);
                }
            }
        }
        return hostList;
    }


    public String getAuthContent() {
        return authContent;
    }

    public String getGeetestUrl() {
        return geetestUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * A new list with all https login hosts before all http ones, ignoring httpsMode. Changes to
     * it do not touch the stored lists.
     */
    public LinkedList<String> getAllLoginHosts() {
        LinkedList<String> loginHosts = new LinkedList<>();
        if (httpsLoginHostList != null && httpsLoginHostList.size() > 0) {
            loginHosts.addAll(httpsLoginHostList);
        }
        if (httpLoginHostList != null && httpLoginHostList.size() > 0) {
            loginHosts.addAll(httpLoginHostList);
        }
        return loginHosts;
    }


    /**
     * freeFlowAndroidHttps is set only by applyFreeFlowConfig. Until then the default "1" selects
     * the https list.
     */
    public LinkedList<String> getFreeFlowAppApiHosts() {
        if (TextUtils.equals(freeFlowAndroidHttps, "1")) {
            return appApiHttpsHostList;
        } else {
            return appApiHttpHostList;
        }
    }

    /**
     * Chooses the alternate login list by loginAndroidHttps. getPreferredLoginHosts uses httpsMode
     * instead.
     */
    public LinkedList<String> getAltLoginHosts() {
        if (TextUtils.equals(loginAndroidHttps, "1")) {
            return altHttpsLoginHostList;
        } else {
            return altHttpLoginHostList;
        }
    }

    public LinkedList<String> getPayHostsForAndroid() {
        if (TextUtils.equals(payAndroidHttps, "1")) {
            return payHttpsHostList;
        } else {
            return payHttpHostList;
        }
    }

    public String getRiskVerifyUrl() {
        return riskVerifyUrl;
    }

    public String getRiskVerifyUrlPay() {
        return riskVerifyUrlPay;
    }

    /**
     * An empty uid, a missing stored version or a storage error all give false.
     */
    public boolean hasAgreementVersionV1(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            String version = CommonTools.getUidAgreementVersionV1(uid);
            if (!TextUtils.isEmpty(version)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Comma-separated uids from the config. Null until applyConfig sets it.
     */
    public String deviceFingerprintScope;

    /**
     * @param uid 用户uid
     * @return 是否在配置的列表中
     */
    public boolean isDeviceFingerprintScoped(String uid) {
        try {
            // Tokens are matched exactly, so "1, 2" matches uid "2" only as " 2". A null scope
            // throws, and the catch turns that into false.
            String[] array = deviceFingerprintScope.split(",");
            for (String item : array) {
                if (TextUtils.equals(item, uid)) {
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public boolean isAgreementVersionV1Outdated(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            // The comparison semantics belong to CommonTools.compareVersion. An empty uid or any
            // thrown error yields false.
            String version = CommonTools.getUidAgreementVersionV1(uid);
            return CommonTools.compareVersion(version, effectiveAgreementVersion);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Same as the V1 check, but against the value stored by saveAgreementVersion and
     * gjoaLatestVersion.
     */
    public boolean isAgreementVersionOutdated(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            String version = CommonTools.getUidAgreementVersion(uid);
            return CommonTools.compareVersion(version, gjoaLatestVersion);
        } catch (Throwable e) {
        }
        return false;
    }

    public boolean hasAgreementVersion(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        try {
            String version = CommonTools.getUidAgreementVersion(uid);
            if (!TextUtils.isEmpty(version)) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Leaves hostList unchanged unless every entry of newOrder is already in it.
     */
    public void reorderList(LinkedList<String> hostList, LinkedList<String> newOrder) {
        // Callers pass a candidate order built from the same hosts. moveHostToEnd passes a copy
        // with one host moved to the end.
        if (newOrder == null || newOrder.size() == 0) {
            return;
        }
        if (hostList == null) {
            return;
        }
        // If any host in newOrder is missing from hostList, hostList is left unchanged. Example:
        // hostList [a, b] with newOrder [a, z] does nothing.
        for (String host : newOrder) {
            if (!hostList.contains(host)) {
                return;
            }
        }
        // The three cases are keyed on sizes: the same size, a single host, or a subset of several
        // hosts.
        int hostListSize = hostList.size();
        int newOrderSize = newOrder.size();
        //数量相同时，直接用排序后的序列替换
        if (newOrderSize == hostListSize) {
            // With equal sizes and every entry of newOrder present, newOrder can replace the
            // list's contents directly.
            hostList.clear();
            hostList.addAll(newOrder);
        } else if (newOrderSize == 1) {
            //只有一个域名时，将其移到首位
            String host = newOrder.get(0);
            // Example: [a, b, c] with newOrder [c]. The index is 2, inserting at 0 gives [c, a, b,
            // c], and removing index 3 gives [c, a, b].
            int index = hostList.indexOf(host);
            hostList.add(0, host);
            hostList.remove(index + 1);
        } else {
            //其他情况，按newOrder的顺序替换对应位置
            int arrayIndex = 0;
            // Only the positions holding members of newOrder are refilled, in newOrder order.
            // Example: hostList [a,x,b,y,c] with newOrder [c,a,b] gives [c,x,a,y,b].
            for (int i = 0; i < hostListSize; i++) {
                String s = hostList.get(i);
                if (newOrder.contains(s) && arrayIndex < newOrderSize) {
                    hostList.add(i, newOrder.get(arrayIndex));
                    hostList.remove(i + 1);
                    arrayIndex++;
                }
            }
        }
    }

    /**
     * Sets the flag that getFreeFlowAppApiHosts reads, then moves the free-flow hosts to the front
     * of the matching app API lists.
     */
    public void applyFreeFlowConfig(ConfigFreeResModel configResModel) {
        ConfigFreeResModel config = configResModel.data;
        freeFlowAndroidHttps = config.free_flow_android_https;
        updateAppApiHosts(config.free_flow_http_list, config.free_flow_https_list);
    }

    /**
     * Seeds loginOptions with the defaults, so getLoginOptions has entries before any config is
     * parsed.
     */
    public HostConfig() {
        resetDefaultLoginOptions();
    }


    /**
     * Keeps the first option of each loginType and only the types APPLE, ACCT and VISITOR.
     * Example: [ACCT, WX, ACCT, VISITOR] gives [ACCT, VISITOR].
     */
    public final List<ConfigLoginOptionResModel> filterLoginOptions(List<ConfigLoginOptionResModel> options) {
        List<ConfigLoginOptionResModel> out = new LinkedList<>();
        for (ConfigLoginOptionResModel optionResModel : options) {
            // Uniqueness is checked only against options already kept, so a later duplicate of an
            // accepted type is dropped.
            boolean unique = true;
            for (ConfigLoginOptionResModel o : out) {
                if (TextUtils.equals(o.loginType, optionResModel.loginType)) {
                    unique = false;
                }
            }
            if (unique) {
                if (TextUtils.equals(optionResModel.loginType, "APPLE") || TextUtils.equals(optionResModel.loginType, "ACCT") || TextUtils.equals(optionResModel.loginType, "VISITOR")) {
                    out.add(optionResModel);
                }

            }
        }
        return out;
    }

    /**
     * 判断域名类型使用哪种
     *
     * @return HostList
     */
    public LinkedList<String> getPreferredLoginHosts() {
        // Only "1" selects https. "0", any other value, or null gives the http login list.
        if (TextUtils.equals(httpsMode, "1")) {
            return httpsLoginHostList;
        } else {
            return httpLoginHostList;
        }
    }

    //根据域名所在的支付域名分组，返回带协议的域名列表
    public LinkedList<String> resolveHosts(String host) {
        // Holding lock keeps moveToFront and moveHostToEnd from changing lists while the group is
        // searched and copied.
        synchronized (lock) {
            LinkedList<String> hostList = new LinkedList<>();
            if (TextUtils.isEmpty(host)) {
                return hostList;
            }
            if (idcPayHosts.contains(host)) {
                hostList = idcPayHosts;
            } else if (idcPayHostsSh.contains(host)) {
                hostList = idcPayHostsSh;
            } else if (idcPayHostsGz.contains(host)) {
                hostList = idcPayHostsGz;
            } else {
                hostList.add(host);
            }
            // The result is always a new list, so the caller never gets the IDC group itself.
            LinkedList<String> httpHostList = new LinkedList<>();
            String protocol = "http://";
            if (TextUtils.equals(payAndroidHttps, "1")) {
                protocol = "https://";
            }
            for (String s : hostList) {
                httpHostList.add(protocol + s);
            }
            return httpHostList;
        }
    }

    //将切换掉的域名移到列表末尾
    public void moveHostToEnd(LinkedList<String> httpHostList, String host) {
        // Example: [a, b, c] with host a builds [b, c, a]. Being the same size, that order
        // replaces the list. A host not in the list makes reorderList return without changes.
        synchronized (lock) {
            // Works on a copy, because reorderList needs the original list and the new order as
            // two separate lists.
            LinkedList<String> nextList = new LinkedList<>(httpHostList);
            nextList.remove(host);
            nextList.add(host);
            reorderList(httpHostList, nextList);
        }
    }

    //将subList里的域名依次移到orgList的首位
    public final void moveToFront(LinkedList<String> subList, LinkedList<String> orgList) {
        // Hosts missing from orgList are inserted, and hosts already present are moved, because
        // remove takes out their first occurrence.
        if (subList == null || subList.size() <= 0) {
            return;
        }
        // Walking backwards leaves subList's order at the front. Example: orgList [a, b, c] with
        // subList [c, x] gives [x, a, b, c], then [c, x, a, b].
        for (int i = subList.size() - 1; i >= 0; i--) {
            String subHost = subList.get(i);
            if (!TextUtils.isEmpty(subHost)) {
                // The lock is taken per host, so another thread using lock can see a partly merged
                // order between steps.
                synchronized (lock) {
                    orgList.remove(subHost);
                    orgList.add(0, subHost);
                }
            }
        }
    }

}
