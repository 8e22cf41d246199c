/*
 * Stand-in server's guest login and guest bind (part of the SDK server stand-in, see SdkServer): a
 * guest login makes a new guest account; the bind gives the guest of the session the phone whose
 * code was sent, making it a phone account.
 */
package stubserver;

import com.calvalio.base.interfaces.ApiEndpoints;

public class TouristApi {

    static void register(final SdkServer s) {
        s.apis.put(ApiEndpoints.touristLoginPath, form -> {
            Accounts.Account a = s.accounts.create(null);
            a.tourist = true;
            return s.accounts.loginReply(a);
        });
        s.apis.put(ApiEndpoints.touristBindPath, form -> {
            Accounts.Account a = s.accounts.byAccessKey(form.get("access_key"));
            if (a == null || !a.tourist) {
                return SdkServer.fail(-101, "账号未登录");
            }
            String tel = form.get("mobile");
            OtpCodes.Sent sent = OtpCodes.check(form.get("captcha_key"), form.get("otp"));
            if (sent == null || !sent.to.equals(tel)) {
                return SdkServer.fail(500004, "验证码错误");
            }
            a.tel = tel;
            a.tourist = false;
            a.uname = tel.substring(0, Math.min(3, tel.length())) + "****" + tel.substring(Math.max(0, tel.length() - 4));
            return s.accounts.loginReply(a);
        });
    }
}
