/*
 * Stand-in server's config and CDN file (part of the SDK server stand-in, see SdkServer).
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigApi {

    static void register(final SdkServer s) {
        s.apis.put(ApiEndpoints.configV3Path, form -> config(s));
        s.apis.put(ApiEndpoints.sdkHotConfigPath, form -> cdn(s));
    }

    /** Tests may change what the config answers through these fields. */
    public static final Map<String, Object> configOverrides = new LinkedHashMap<>();

    static Map<String, Object> config(SdkServer s) {
        String url = s.url();
        Map<String, Object> m = SdkServer.ok();
        for (String key : new String[]{"http_list", "http_lists", "config_login_http", "config_login_https",
                "config_pay_http", "config_pay_https", "config_reg_http_list", "config_reg_https_list", "config_gameinfoc"}) {
            m.put(key, url);
        }
        m.put("config_https", "1");
        m.put("config_login_android_https", "1");
        m.put("config_pay_android_https", "1");
        m.put("config_reg_android_https", "1");
        m.put("config_geetest_url", url + "/page/geetest");
        m.put("gjoa_lasted_version", "0");
        m.put("cooperation_mode", "0");
        m.put("agreement_mode", "0");
        m.put("login_option", "[{\"loginType\":\"ACCT\",\"level\":\"1\"},{\"loginType\":\"VISITOR\",\"level\":\"2\"},{\"loginType\":\"APPLE\",\"level\":\"3\"}]");
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        m.putAll(configOverrides);
        return m;
    }

    static Map<String, Object> cdn(SdkServer s) {
        String url = s.url();
        Map<String, Object> sw = new LinkedHashMap<>();
        sw.put("auto_login_use_cache", 1);
        sw.put("config_init_timeout", 5000);
        sw.put("config_init_switch_times", -1);
        sw.put("android_connect_timeout", 5000);
        sw.put("android_so_timeout", 5000);
        sw.put("retryCount", 2);
        sw.put("delayMillis", 5000);
        sw.put("queryOrderDelayMillis", 2000);
        sw.put("licenceUrl", url + "/page/licence");
        sw.put("privacyUrl", url + "/page/privacy");
        sw.put("serviceUrl", url + "/page/service");
        sw.put("realNameUrl", url + "/page/realname");
        sw.put("sdkYHXYUrl", url + "/page/yhxy");
        sw.put("sdkYHXYJointUrl", url + "/page/yhxy_joint");
        Map<String, Object> base = new LinkedHashMap<>();
        base.put("heartbeats", 60);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sdk_switch", sw);
        m.put("baseCmptConfigNew", base);
        m.put("error_code", "{}");
        return m;
    }
}
