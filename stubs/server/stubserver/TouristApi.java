/*
 * Stand-in server's guest login and guest bind (part of the SDK server stand-in, see SdkServer): a
 * guest login makes a new guest account; the bind gives the guest of the session the phone whose
 * code was sent, making it a phone account in the same session.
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
            if (!OtpCodes.confirmsMobile(form)) {
                return OtpCodes.wrongCode();
            }
            a.tel = form.get("mobile");
            a.tourist = false;
            a.uname = Accounts.masked(a.tel);
            return s.accounts.reply(a);
        });
    }
}
