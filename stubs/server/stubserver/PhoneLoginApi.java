/*
 * Stand-in server's phone login (part of the SDK server stand-in, see SdkServer): sends a code to a
 * phone or email (OtpCodes remembers and prints it), logs in by code (a new number gets an account),
 * signs a saved session in again, and answers the country list.
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhoneLoginApi {

    /** The code the auto-login answers for a session the server no longer knows. */
    public static final int SESSION_INVALID = -101;

    static void register(final SdkServer s) {
        s.apis.put(ApiEndpoints.sendOtpPath, form -> sendOtp(s, form));
        s.apis.put(ApiEndpoints.loginOtpPath, form -> loginOtp(s, form));
        s.apis.put(ApiEndpoints.renewTokenPath, form -> autoLogin(s, form));
        s.apis.put(ApiEndpoints.countryListPath, form -> countryList());
    }

    static Map<String, Object> sendOtp(SdkServer s, Map<String, String> form) {
        String to = form.get("otp_channel_no");
        if (to == null || to.isEmpty()) {
            return SdkServer.fail(500003, "请输入手机号");
        }
        Accounts.Account a = s.accounts.byName(to);
        Map<String, Object> m = SdkServer.ok();
        m.put("captcha_key", OtpCodes.send(to, form.get("otp_type"), a == null ? null : a.uid));
        return m;
    }

    static Map<String, Object> loginOtp(SdkServer s, Map<String, String> form) {
        if (!OtpCodes.confirmsMobile(form)) {
            return OtpCodes.wrongCode();
        }
        return s.accounts.loginAnswer(s.accounts.byTelOrNew(form.get("mobile")));
    }

    static Map<String, Object> autoLogin(SdkServer s, Map<String, String> form) {
        Accounts.Account a = s.accounts.bySession(form);
        return a == null ? sessionInvalid() : s.accounts.loginReply(a);
    }

    static Map<String, Object> sessionInvalid() {
        return SdkServer.fail(SESSION_INVALID, "登录已失效，请重新登录");
    }

    static Map<String, Object> countryList() {
        List<Map<String, String>> list = new ArrayList<>();
        String[][] countries = {{"中国大陆", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"}};
        for (String[] c : countries) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("name", c[0]);
            item.put("country_id", c[1]);
            list.add(item);
        }
        Map<String, Object> m = SdkServer.ok();
        m.put("list", list);
        return m;
    }
}
