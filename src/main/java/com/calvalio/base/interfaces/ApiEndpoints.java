/*
 * Holds the relative paths of the client's server endpoints and one absolute host as public static
 * strings, plus five helpers that send a request through RequestBuilder. Each helper runs the same
 * chain: build from a host or host list, set the path, replace the User-Agent header with a fixed
 * value, attach the params, optionally add probe, timeout or switch settings, and execute with the
 * caller's callback. The string fields are not final, so any code can reassign them before they
 * are read.
 */
package com.calvalio.base.interfaces;

import com.http.lib.RequestBuilder;
import com.http.lib.RequestCallback;

import java.util.List;
import java.util.Map;

public class ApiEndpoints {
    /**
     * Each path starts with a slash and holds no scheme or host, so it only becomes a full URL
     * once paired with a host.
     */
    public static String queryPayOrderPath = "/api/client/query_pay_order";
    public static String resumePurchasePath = "/api/client/v2/purchase/resume";
    public static String paypalVerifyPath = "/api/client/paypal_verify";
    public static String renewTokenPath = "/api/external/token.renewal/v3";
    public static String notifyZonePath = "/api/client/notify.zone";

    public static String createRolePath = "/api/client/createrole";
    public static String activatePath = "/api/client/activate";
    public static String configPath = "/api/config";
    public static String freeFlowUrlPath = "/api/free_flow/unicom/product/get_free_url";
    /**
     * Like dataSdkHotConfigPath, this names a .json file rather than an api route.
     */
    public static String sdkHotConfigPath = "/gamesdk/sdkHotConfig_v2.json";
    public static String noticeListPath = "/api/client/notice.list";
    public static String countryListPath = "/api/client/country.list";

    public static String resetMsgCheckPath = "/api/external/reset/msg/check/v3";
    /**
     * The only entry holding a scheme and host instead of a path; its type fits the host argument
     * of sendRequest.
     */
    public static String staticHost = "https://static.gamesite.example";
    public static String sendOtpPath = "/api/external/otp/send/v3";
    public static String resetPwdPath = "/api/external/reset/pwd/v3";
    public static String modifyPwdPath = "/api/external/pwd/modify/v3";
    public static String userAcctInfoPath = "/api/external/user/acct/info/v3";
    public static String loginOtpPath = "/api/external/login/otp/v3";
    public static String startCaptchaPath = "/api/client/start_captcha";
    public static String startCaptchaV3Path = "/api/external/start_captcha/v3";
    public static String realNamePath = "/api/external/real.name/v3";
    public static String confirmAuthPath = "/api/client/confirm_auth";
    public static String issueCipherPath = "/api/external/issue/cipher/v3";
    public static String sealBindPath = "/api/client/seal.bind";
    public static String loginPath = "/api/external/login/v3";

    public static String tokenExchangePath = "/api/external/token.exchange/v3";

    public static String touristLoginPath = "/api/external/tourist.login/v3";
    public static String oauthLoginPath = "/api/external/user.token.oauth.login/v3";
    public static String touristBindPath = "/api/external/tourist/bind/tel.pwd/v3";
    public static String thirdConfigPath = "/api/external/third.config/v3";
    public static String thirdLoginPath = "/api/external/third/login/v3";
    public static String thirdLoginMobileBindPath = "/api/external/third/login/mobile/bind/v3";
    public static String dataSdkHotConfigPath = "/gamesdk/dataSdkHotConfig.json";
    public static String timeConfPath = "/app/time/conf";
    public static String heartbeatPath = "/app/v2/time/heartbeat";
    public static String bindTelPath = "/api/external/bind/tel/v3";
    public static String configV3Path = "/api/external/config/v3";
    public static String canPayPath = "/api/client/can_pay";
    public static String addPayOrderPath = "/api/client/add.pay.order";


    /**
     * removeHeader runs before setHeaders so any existing User-Agent is cleared first and the
     * fixed value is left; swapping the two calls would clear the value just set.
     */
    public static void sendRequest(Map<String, Object> params, String host, String api, RequestCallback callback) {

        RequestBuilder.of(host)
                .setRequestPath(api)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK")
                .setParams(params)
                .execute(callback);
    }

    /**
     * Passes the host list to the List overload of RequestBuilder.of, whereas sendRequestWithHosts
     * hands the same kind of list to ofList; that factory call is the only difference between the
     * two.
     */
    public static void sendRequestWithList(Map<String, Object> params, List<String> hosts, String api, RequestCallback callback) {

        RequestBuilder.of(hosts)
                .setRequestPath(api)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK")
                .setParams(params)
                .execute(callback);
    }


    public static void sendRequestWithHosts(Map<String, Object> params, List<String> hosts, String api, RequestCallback callback) {

        RequestBuilder.ofList(hosts)
                .setRequestPath(api)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK")
                .setParams(params)
                .execute(callback);
    }

    /**
     * probePath is set apart from api, so the request and the probe can use different paths on the
     * same hosts.
     */
    public static void sendRequestWithProbe(Map<String, Object> params, List<String> hosts, String api, String probePath, RequestCallback callback) {

        RequestBuilder.ofList(hosts)
                .setRequestPath(api)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK")
                .setParams(params)
                .setProbePath(probePath)
                .execute(callback);
    }
    /**
     * Integer division by 1000 truncates: duration 5000 passes 5, 1500 passes 1, and anything
     * under 1000 passes 0. maxSwitchTimes is forwarded unchanged, negative values included.
     */
    public static void sendRequestWithTimeout(Map<String, Object> params, List<String> hosts, String api, long duration, int maxSwitchTimes, RequestCallback callback) {

        RequestBuilder.ofList(hosts)
                .setRequestPath(api)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK")
                .setParams(params)
                .setTimeout(duration/1000)
                .setMaxSwitchTimes(maxSwitchTimes)
                .execute(callback);
    }


}
